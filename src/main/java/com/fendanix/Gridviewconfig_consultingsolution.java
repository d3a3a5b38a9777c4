package com.fendanix;

import java.util.ArrayList;

public class Gridviewconfig_consultingsolution 
{

	public static ArrayList<String> resim_list_member_image = new ArrayList<String>();
	public static ArrayList<String> resim_list_member_name = new ArrayList<String>();
	public static ArrayList<String> resim_list_soultion_auto_id = new ArrayList<String>();
	public static ArrayList<String> resim_list_date_times = new ArrayList<String>();
	public static ArrayList<String> resim_list_email = new ArrayList<String>();
	
	public static ArrayList<String> getResim_list_image() 
	{
		return resim_list_member_image;
	}
	
	public static ArrayList<String> getResim_list_member_name() 
	{
		return resim_list_member_name;
	}
	
	public static ArrayList<String> getResim_list_solution_auto_id() 
	{
		return resim_list_soultion_auto_id;
	}
	public static ArrayList<String> getResim_list_date_time() 
	{
		return resim_list_date_times;
	}
	
	public static ArrayList<String> getResim_list_email() 
	{
		return resim_list_email;
	}
	
	
	public static void setResim_list_image(ArrayList<String> images) 
	{
		Gridviewconfig_consultingsolution.resim_list_member_image =  images ;
	}
	
	public static void setResim_list_email(ArrayList<String> images) 
	{
		Gridviewconfig_consultingsolution.resim_list_email =  images ;
	}
	
	public static void setResim_list_date_time(ArrayList<String> images) 
	{
		Gridviewconfig_consultingsolution.resim_list_date_times =  images ;
	}
	
	public static void setResim_list_solution_auto_id(ArrayList<String> images) 
	{
		Gridviewconfig_consultingsolution.resim_list_soultion_auto_id =  images ;
	}
	
	public static void setResim_list_member_name(ArrayList<String> images) 
	{
		Gridviewconfig_consultingsolution.resim_list_member_name =  images ;
	}
		
	

}
