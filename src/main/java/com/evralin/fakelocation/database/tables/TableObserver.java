/*
 * Callback told which table changed and how; the action codes 0 to 2 also index ACTION_NAME, so
 * ACTION_NAME[ACTION_DELETE] is "DELETE".
 */
package com.evralin.fakelocation.database.tables;

public interface TableObserver
{
	public final static int ACTION_UPDATE = 0;
	public final static int ACTION_DELETE = 1;
	public final static int ACTION_INSERT = 2;
	public final static String[] ACTION_NAME = { "UPDATE", "DELETE", "INSERT" };

	void onTableChanged(String tableChanged, int actionType);
}
