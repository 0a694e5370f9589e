/*
 * Declares an empty class with no fields or methods.
 */
package com.evralin.fakelocation.database;

public class DatePickerFragment 
{
}
