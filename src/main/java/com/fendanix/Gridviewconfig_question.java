/*
 * Shares two static string lists, questions and auto ids, across the process. The getters return
 * the live lists, and the setters replace them with the caller's list, uncopied.
 */
package com.fendanix;

import java.util.ArrayList;

public class Gridviewconfig_question 
{

	public static ArrayList<String> list_question = new ArrayList<String>();
	public static ArrayList<String> list_auto_id = new ArrayList<String>();
	
	
	public static ArrayList<String> getList_question() {
		return list_question;
	}
	
	
	public static ArrayList<String> getList_auto_id() {
		return list_auto_id;
	}

	
	public static void setList_auto_id(ArrayList<String> list) 
	{
		Gridviewconfig_question.list_auto_id =  list ;
	}
	
	
	public static void setList_question(ArrayList<String> list) 
	{
		Gridviewconfig_question.list_question =  list ;
	}
	
		
	

}
