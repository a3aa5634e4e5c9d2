/*
 * Carries what a builder learns about one declared item. Sizes are Integer rather than int, so
 * null marks a size the declaration does not give. The two flags default to false and the keyword
 * list starts empty.
 */
package synetia.iledocs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Variable.
 * <p>
 * This is used for storing information for variables, data structures, parameters and return
 * values
 */
public class Variable {

	/**
	 * The data types of a variable.
	 */
	public enum Type {
		/**
		 * The tests expect these constant names as the type in the stored JSON, e.g. PackedDecimal
		 * or DataStructure, so renaming a constant changes that output.
		 */
		Char, Varchar, Graph, UCS2, Integer, UnsignedInteger, PackedDecimal, ZonedDecimal, Binary, Float, Date, Time,
		Timestamp, Boolean, Pointer, Object, DataStructure
	}

	private String name;
	private String description;
	private Type type;
	/**
	 * In the tests, packed(7:0) yields length 7 with decimalPositions 0, and dim(12) yields
	 * arraySize 12.
	 */
	private Integer length;
	private Integer decimalPositions;
	private Integer arraySize;
	private boolean exported;
	private boolean imported;
	/**
	 * Holds the referenced name as written; the tests expect likeds(order) to give like "order",
	 * while like(missing) on a return value leaves it null.
	 */
	private String like;
	/**
	 * The tests show option keywords in the form the builder produces, e.g. const kept as written
	 * and *nopass stored as NOPASS.
	 */
	private List<String> keywords = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getDecimalPositions() {
		return decimalPositions;
	}

	public void setDecimalPositions(Integer decimalPositions) {
		this.decimalPositions = decimalPositions;
	}

	public Integer getArraySize() {
		return arraySize;
	}

	public void setArraySize(Integer arraySize) {
		this.arraySize = arraySize;
	}

	public boolean isExported() {
		return exported;
	}

	public void setExported(boolean exported) {
		this.exported = exported;
	}

	public boolean isImported() {
		return imported;
	}

	public void setImported(boolean imported) {
		this.imported = imported;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}
}
