package com.fendanix;

import java.util.ArrayList;

public class Gridviewconfig_medicine_name 
{

	public static ArrayList<String> resim_list_name = new ArrayList<String>();
	public static ArrayList<String> resim_list_auto_id = new ArrayList<String>();
	public static ArrayList<String> resim_list_description = new ArrayList<String>();
	
	public static ArrayList<String> getresim_list_name() {
		return resim_list_name;
	}
	
	public static ArrayList<String> getresim_list_description() {
		return resim_list_description;
	}
	
	public static ArrayList<String> getResim_list_auto_id() {
		return resim_list_auto_id;
	}
	
	public static void setResim_list_auto_id(ArrayList<String> images) {
		Gridviewconfig_medicine_name.resim_list_auto_id =  images ;
	}
	
	public static void setResim_list_description(ArrayList<String> images) {
		Gridviewconfig_medicine_name.resim_list_description =  images ;
	}
	
	public static void setresim_list_name(ArrayList<String> images) {
		Gridviewconfig_medicine_name.resim_list_name =  images ;
	}
		
}
