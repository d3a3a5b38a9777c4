/*
 * An immutable pair of an int id and a name, both set once in the constructor.
 */
package com.fendanix;

public class Branch_drop_down {
	private final int id;
	private final String name;

	public Branch_drop_down(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
