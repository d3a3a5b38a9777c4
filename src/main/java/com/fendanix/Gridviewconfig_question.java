package com.fendanix;

import java.util.ArrayList;

public class Gridviewconfig_question 
{

	public static ArrayList<String> resim_list_question = new ArrayList<String>();
	public static ArrayList<String> resim_list_auto_id = new ArrayList<String>();
	
	
	public static ArrayList<String> getResim_list_question() {
		return resim_list_question;
	}
	
	
	public static ArrayList<String> getResim_list_auto_id() {
		return resim_list_auto_id;
	}

	
	public static void setResim_list_auto_id(ArrayList<String> images) 
	{
		Gridviewconfig_question.resim_list_auto_id =  images ;
	}
	
	
	public static void setResim_list_question(ArrayList<String> images) 
	{
		Gridviewconfig_question.resim_list_question =  images ;
	}
	
		
	

}
