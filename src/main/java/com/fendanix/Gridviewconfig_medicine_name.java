/*
 * Keeps three process-wide static string lists: names, auto ids and descriptions. The getters hand
 * out the live lists, and the setters swap in the caller's list without copying. The three can
 * differ in length unless callers keep them aligned.
 */
package com.fendanix;

import java.util.ArrayList;

public class Gridviewconfig_medicine_name 
{

	public static ArrayList<String> list_name = new ArrayList<String>();
	public static ArrayList<String> list_auto_id = new ArrayList<String>();
	public static ArrayList<String> list_description = new ArrayList<String>();
	
	public static ArrayList<String> getList_name() {
		return list_name;
	}
	
	public static ArrayList<String> getList_description() {
		return list_description;
	}
	
	public static ArrayList<String> getList_auto_id() {
		return list_auto_id;
	}
	
	public static void setList_auto_id(ArrayList<String> list) {
		Gridviewconfig_medicine_name.list_auto_id =  list ;
	}
	
	public static void setList_description(ArrayList<String> list) {
		Gridviewconfig_medicine_name.list_description =  list ;
	}
	
	public static void setList_name(ArrayList<String> list) {
		Gridviewconfig_medicine_name.list_name =  list ;
	}
		
}
