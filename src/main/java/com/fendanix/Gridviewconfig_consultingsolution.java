/*
 * Holds five static string lists for consulting solutions: member images, member names, solution
 * ids, date-times and emails. They are shared across the whole process. The getters return the
 * live list itself, so a change by any caller is seen by all. The setters store the caller's list
 * reference without copying it. Nothing here keeps the five lists the same length or in matching
 * order.
 */
package com.fendanix;

import java.util.ArrayList;

public class Gridviewconfig_consultingsolution 
{

	public static ArrayList<String> list_member_image = new ArrayList<String>();
	public static ArrayList<String> list_member_name = new ArrayList<String>();
	public static ArrayList<String> list_solution_auto_id = new ArrayList<String>();
	public static ArrayList<String> list_date_times = new ArrayList<String>();
	public static ArrayList<String> list_email = new ArrayList<String>();
	
	/**
	 * Returns list_member_image, the same list that setList_image replaces.
	 */
	public static ArrayList<String> getList_image() 
	{
		return list_member_image;
	}
	
	public static ArrayList<String> getList_member_name() 
	{
		return list_member_name;
	}
	
	public static ArrayList<String> getList_solution_auto_id() 
	{
		return list_solution_auto_id;
	}
	public static ArrayList<String> getList_date_time() 
	{
		return list_date_times;
	}
	
	public static ArrayList<String> getList_email() 
	{
		return list_email;
	}
	
	
	public static void setList_image(ArrayList<String> list) 
	{
		Gridviewconfig_consultingsolution.list_member_image =  list ;
	}
	
	public static void setList_email(ArrayList<String> list) 
	{
		Gridviewconfig_consultingsolution.list_email =  list ;
	}
	
	public static void setList_date_time(ArrayList<String> list) 
	{
		Gridviewconfig_consultingsolution.list_date_times =  list ;
	}
	
	public static void setList_solution_auto_id(ArrayList<String> list) 
	{
		Gridviewconfig_consultingsolution.list_solution_auto_id =  list ;
	}
	
	public static void setList_member_name(ArrayList<String> list) 
	{
		Gridviewconfig_consultingsolution.list_member_name =  list ;
	}
		
	

}
