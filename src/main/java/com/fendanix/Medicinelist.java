/*
 * One medicine row: description, name and auto_id are fixed at construction, while the selected
 * flag can be flipped later through setSelected.
 */
package com.fendanix;

public class Medicinelist {
	private final String descrp, name, auto_id;
	private boolean selected;

	public Medicinelist(String descrp, String name, String auto_id, boolean selected) {
		this.descrp = descrp;
		this.name = name;
		this.auto_id = auto_id;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public String getdescrp() {
		return descrp;
	}

	public String getauto_id() {
		return auto_id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
