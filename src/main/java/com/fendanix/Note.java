/*
 * Declares an empty class Note with no fields or methods.
 */
package com.fendanix;

public class Note {}
