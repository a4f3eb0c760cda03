/*
 * A status string plus a list of entries, each holding one sms text.
 */
package com.example.smscollection.object;

import java.util.ArrayList;

public class SmsList {

	public String status;
	public ArrayList<Data> data;

	public static class Data {
		public String sms;
	}
}
