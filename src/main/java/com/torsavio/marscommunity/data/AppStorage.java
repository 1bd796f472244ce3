/*
 * Declares an empty class with no fields or methods.
 */
package com.torsavio.marscommunity.data;

public class AppStorage {
}
