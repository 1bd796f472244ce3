/*
 * An empty class with no fields or methods.
 */
package com.torsavio.marscommunity.db;

public class DBOperation {
}
