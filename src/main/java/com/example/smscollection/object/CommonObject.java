package com.example.smscollection.object;

public class CommonObject {

	// Address of the content server; tests point it at the stand-in in stubs/.
	public static String baseUrl = "http://smsapp.example/cips/api/";
	/**
	 * Read by later screens; if null when needed, they finish.
	 */
	public static Category category;
	public static SmsList smsList;
}
