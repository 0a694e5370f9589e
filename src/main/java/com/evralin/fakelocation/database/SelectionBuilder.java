/*
 * Builds a SQL selection string by appending column names, operators, values, joiners and brackets
 * in call order. Every method appends to one shared StringBuilder and returns this, so calls
 * chain: where("age").bigThen(18).and().where("name").like("an") gives age > 18 and name LIKE
 * "%an%". No syntax is checked, so the caller must put columns, operators and joiners in a valid
 * order and balance the brackets. build returns the text so far and can be called again after more
 * is appended.
 */
package com.evralin.fakelocation.database;

import java.io.Serializable;

public class SelectionBuilder implements Serializable
{
	private static final long	serialVersionUID		= 1L;
	/**
	 * Each token carries its own surrounding spaces, so appended pieces never need extra
	 * separators.
	 */
	private final String		AND						= " and ";
	private final String		OR						= " or ";
	private final String		EQUEAL					= " = ";
	private final String		BIG_THEN				= " > ";
	private final String		SMALL_THEN				= " < ";
	private final String		BIG_OR_EQUEAL			= " >= ";
	private final String		SMALL_OR_EQUEAL			= " <= ";
	private final String	NO_EQUEAL				= " != ";
	private final String BRACKET_LEFT = " ( ";
	private final String BRACKET_RIGHT = " ) ";
	private final String LIKE = " LIKE ";
	/**
	 * The only mutable state; it only grows, as nothing clears or trims it.
	 */
	private StringBuilder		stringBuilder;

	public SelectionBuilder()
	{
		stringBuilder = new StringBuilder();
	}

	// doubles quote characters so a value cannot leave its quoted literal
	private static String escape(String value)
	{
		// A null value stays null, and the string concatenation in the callers then writes the
		// text null inside the quotes.
		return value == null ? null : value.replace("\"", "\"\"");
	}

	public SelectionBuilder where(String columnName)
	{
		stringBuilder.append(columnName);
		return this;
	}

	public SelectionBuilder equealTo(String value)
	{
		// String values are wrapped in double quotes after any inner quote is doubled: a"b becomes
		// "a""b".
		stringBuilder.append(EQUEAL + "\"" + escape(value) + "\"");
		return this;
	}

	public SelectionBuilder equealTo(int value)
	{
		// Numeric values go in unquoted, exactly as String.valueOf writes them, e.g. 2.5, or
		// 1.0E10 for a double of ten billion.
		stringBuilder.append(EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder equealTo(double value)
	{
		stringBuilder.append(EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder equealTo(long value)
	{
		stringBuilder.append(EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder equealTo(float value)
	{
		stringBuilder.append(EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder noEquealTo(String value)
	{
		stringBuilder.append(NO_EQUEAL + "\"" + escape(value) + "\"");
		return this;
	}

	public SelectionBuilder noEquealTo(int value)
	{
		stringBuilder.append(NO_EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder noEquealTo(double value)
	{
		stringBuilder.append(NO_EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder noEquealTo(long value)
	{
		stringBuilder.append(NO_EQUEAL + String.valueOf(value));
		return this;
	}

	public SelectionBuilder noEquealTo(float value)
	{
		stringBuilder.append(NO_EQUEAL + String.valueOf(value));
		return this;
	}

	/**
	 * Ordering comparisons exist only for the four numeric types; there is no string form.
	 */
	public SelectionBuilder bigThen(int value)
	{
		stringBuilder.append(BIG_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder smallThen(int value)
	{
		stringBuilder.append(SMALL_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder bigOrEquealTo(int value)
	{
		stringBuilder.append(BIG_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	public SelectionBuilder smallOrEquealTo(int value)
	{
		stringBuilder.append(SMALL_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder bigThen(double value)
	{
		stringBuilder.append(BIG_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder smallThen(double value)
	{
		stringBuilder.append(SMALL_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder bigOrEquealTo(double value)
	{
		stringBuilder.append(BIG_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	public SelectionBuilder smallOrEquealTo(double value)
	{
		stringBuilder.append(SMALL_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	
		public SelectionBuilder bigThen(long value)
	{
		stringBuilder.append(BIG_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder smallThen(long value)
	{
		stringBuilder.append(SMALL_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder bigOrEquealTo(long value)
	{
		stringBuilder.append(BIG_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	public SelectionBuilder smallOrEquealTo(long value)
	{
		stringBuilder.append(SMALL_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	
	
		public SelectionBuilder bigThen(float value)
	{
		stringBuilder.append(BIG_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder smallThen(float value)
	{
		stringBuilder.append(SMALL_THEN + String.valueOf(value));
		return this;
	}
	
	public SelectionBuilder bigOrEquealTo(float value)
	{
		stringBuilder.append(BIG_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	public SelectionBuilder smallOrEquealTo(float value)
	{
		stringBuilder.append(SMALL_OR_EQUEAL + String.valueOf(value));
		return this;
	}
	
	
	public SelectionBuilder or()
	{
		stringBuilder.append(OR);
		return this;
	}

	public SelectionBuilder and()
	{
		stringBuilder.append(AND);
		return this;
	}

	/**
	 * Brackets only append text; nothing counts left against right.
	 */
	public SelectionBuilder barcketLeft()
	{
		stringBuilder.append(BRACKET_LEFT);
		return this;
	}
	
	public SelectionBuilder barcketRight()
	{
		stringBuilder.append(BRACKET_RIGHT);
		return this;
	}
	
	/**
	 * Matches the value anywhere in the column by wrapping it in % wildcards. Any % or _ inside
	 * the value still acts as a wildcard.
	 */
	public SelectionBuilder like(String like)
	{
		stringBuilder.append(LIKE);
		stringBuilder.append("\"%"+escape(like)+"%\"");
		return this;
	}

	public String build()
	{
		// Returns the text built so far. Later chained calls keep appending to the same buffer.
		return stringBuilder.toString();
	}
}
