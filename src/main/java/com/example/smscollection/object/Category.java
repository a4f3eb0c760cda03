/*
 * A status string plus a list of id and name entries.
 */
package com.example.smscollection.object;

import java.util.ArrayList;

public class Category {

	public String status;
	public ArrayList<Data> data;

	public static class Data {
		public String id;
		public String name;
	}
}
