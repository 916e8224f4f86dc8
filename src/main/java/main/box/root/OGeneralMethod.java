/*
 * Static helpers for the box code: a gindex membership test, a deep copy made by serialization,
 * and two iterative quicksorts. One quicksort sorts DGameSortWeight lists on a field picked by
 * number; the other sorts any list on an int field read by reflection. Each sort keeps its pending
 * ranges on two stacks and calls its matching lpartition overload. The class also has a reflective
 * Comparator sort, a string comparison done on GB2Alpha output, and a comparison of
 * download-finish times. Nothing is kept in static state, so the calls do not depend on one
 * another.
 */
package main.box.root;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import main.box.data.DDownOverData;
import main.box.data.DGameSortWeight;

public class OGeneralMethod {

	/** 判断集合是否包含DDownOverData类，判断gindex */
	public static Boolean ArrListContainChild(List<DDownOverData> list, DDownOverData data) {
		// Linear scan that stops at the first element whose gindex equals data's; an empty list
		// gives false.
		for (int i = 0; i < list.size(); i++) {
			if (data.gindex == list.get(i).gindex)return true;
		} return false;
	}

	/**
	 * Writes in to an in-memory object stream and reads it back, so the copy shares no reachable
	 * objects with the source; in and everything it reaches must be Serializable or the write
	 * throws.
	 */
	public static Object DeepClone(Object in) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(in);
		ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
		ObjectInputStream oi = new ObjectInputStream(bi);
		return (oi.readObject());
	}
	
	/**使用反射获得属性值**/
	public static <T> int GetAttributeValue(T t, String attributeName) {
		int value = 0;
		try {
			// getDeclaredField only sees fields declared on t's own class, not inherited ones; a
			// missing field, or a value that is not an Integer, ends as a RuntimeException
			// wrapping the cause.
			Field f = t.getClass().getDeclaredField(attributeName);
			f.setAccessible(true);
			value = (Integer)f.get(t);	
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return value;
	}
	
	/**快速排序
	 * @param sort 0 - Comprehensive
	 * @param sort 1 - NewWork
	 * @param sort 2 - Update
	 * @param sort 3 - Popularity
	 * @param sort 4 - HaetDegree
	 * */
	public static void QuickSort(List<DGameSortWeight> list, int sort) {
		// Sorts in place into ascending order of the chosen field, with no recursion. Example on
		// comprehensive values [3,1,2]: the first partition returns 2 and leaves [2,1,3], so only
		// (0,1) is pushed; that partition gives [1,2] and pushes nothing, and the loop ends.
		if ((list == null) || (list.size() <= 0)) return;
		Stack<Integer> st1 = new Stack<Integer>();
		Stack<Integer> st2 = new Stack<Integer>();
		int Low = 0, High = list.size()-1;	
		st1.push(Low);st2.push(High);
		// st1 and st2 are pushed and popped in lockstep, so each pop pair is the low and high
		// bound of one unsorted range.
		while (!st1.isEmpty()) {
			int i = st1.pop();
			int j = st2.pop();
			int par = lpartition(list, i, j, sort);
			// Only ranges with at least two elements are pushed; the pivot at par is already in
			// its final place.
			if (i < par-1) {
				st1.push(i);
				st2.push(par-1);
			} if (j > par+1) {
				st1.push(par+1);
				st2.push(j);
			}
		}
	}
	
	/**非递归快速排序，反射**/
	public static <T> void lnonRecrutSort(List<T> list, String attributeName) {
		// Same stack loop as QuickSort, but it compares the int field named attributeName on any
		// element type through GetAttributeValue.
		if ((list == null) || (list.size() <= 0)) return;
		Stack<Integer> st1 = new Stack<Integer>();
		Stack<Integer> st2 = new Stack<Integer>();
		int Low = 0, High = list.size()-1;	
		st1.push(Low);st2.push(High);
		while (!st1.isEmpty()) {
			int i = st1.pop();
			int j = st2.pop();
			int par = lpartition(list, i, j, attributeName);
			if (i < par-1) {
				st1.push(i);
				st2.push(par-1);
			} if (j > par+1) {
				st1.push(par+1);
				st2.push(j);
			}
		}
	}
	
	/**
	 * 快速排序
	 * 0 - Comprehensive
	 * 1 - NewWork
	 * 2 - Update
	 * 3 - Popularity
	 * 4 - HaetDegree
	 * */
	public static int lpartition(List<DGameSortWeight> list, int i, int j, int sort) {
		// Hole-style partition: the key is copied out of slot i, then values are moved alternately
		// from the right end into the left hole and from the left end into the right hole. At the
		// end, elements equal to the key may lie on either side of it.
		DGameSortWeight key = list.get(i);
		while (i < j) {
			// Only sort values 0 to 4 select a field; the switch is re-entered on each pass of the
			// outer loop.
			switch (sort) {
			case 0:
				while (i < j && list.get(j).comprehensive >= key.comprehensive) --j;
				list.set(i, list.get(j));
				while (i < j && list.get(i).comprehensive <= key.comprehensive) ++i;
				list.set(j, list.get(i));
				break;
			case 1:
				while (i < j && list.get(j).newWork >= key.newWork) --j;
				list.set(i, list.get(j));
				while (i < j && list.get(i).newWork <= key.newWork) ++i;
				list.set(j, list.get(i));
				break;
			case 2:
				while (i < j && list.get(j).update >= key.update) --j;
				list.set(i, list.get(j));
				while (i < j && list.get(i).update <= key.update) ++i;
				list.set(j, list.get(i));
				break;
			case 3:
				while (i < j && list.get(j).popularity >= key.popularity) --j;
				list.set(i, list.get(j));
				while (i < j && list.get(i).popularity <= key.popularity) ++i;
				list.set(j, list.get(i));
				break;
			case 4:
				while (i < j && list.get(j).haetDegree >= key.haetDegree) --j;
				list.set(i, list.get(j));
				while (i < j && list.get(i).haetDegree <= key.haetDegree) ++i;
				list.set(j, list.get(i));
				break;
			default:break;
			}
		} 
		// i now equals j, the last open hole, which is the key's final position and the value
		// returned.
		list.set(i, key);
		return i;
	}
	
	/**反射**/
	public static <T> int lpartition(List<T> list, int i, int j, String attributeName) {
		T key = list.get(i);
		while (i < j) {
			while (i < j && GetAttributeValue(list.get(j), attributeName) >= GetAttributeValue(key, attributeName)) --j;
			list.set(i, list.get(j));
			while (i < j && GetAttributeValue(list.get(i), attributeName) <= GetAttributeValue(key, attributeName)) ++i;
			list.set(j, list.get(i));
		} list.set(i, key);
		return i;
	}
	
	/** true 表示 判断字符串排序，前一个比后一个大**/
	public static Boolean sorderByLetter(String str1, String str2) {
		// A new GB2Alpha is built on each call; both strings are converted and then compared
		// ignoring case.
		GB2Alpha GB2A = new GB2Alpha();
		String s1 = GB2A.String2Alpha(str1);
		String s2 = GB2A.String2Alpha(str2);
		if (s1.compareToIgnoreCase(s2) > 0) return true;
		else return false;
	}
	
	public static<T> void sortList(List<T> list,final String sortField,final String sortMode) {	

		Collections.sort(list, new Comparator<T>(){

			public int compare(T object1, T object2) {
				int ret = 0;
				try{
					// The field is looked up on object1's class, so every element must declare
					// sortField itself; Collections.sort is stable, so equal values keep their
					// order.
					Field f = object1.getClass().getDeclaredField(sortField);
					f.setAccessible(true);
					String fieldTypeName = f.getType().getName().toLowerCase();
					Object value1 = f.get(object1);
					Object value2 = f.get(object2);
					//sortMode为null或ASC时升序, 否则降序
					boolean isAsc = true;
					if(sortMode != null && !"ASC".equalsIgnoreCase(sortMode)){
						isAsc = false;
					}

					// Branches match on the lower-cased type name's suffix, so "int" and "integer"
					// cover both int and java.lang.Integer. Numeric values are compared after a
					// round trip through toString and parsing.
					if(fieldTypeName.endsWith("string")){
						String str1 = value1.toString();
						String str2 = value2.toString();
						if(isAsc){
							ret = str1.compareTo(str2);
						}else{
							ret = str2.compareTo(str1);
						}
					}else if(fieldTypeName.endsWith("short")){
						Short s1 = Short.parseShort(value1.toString());
						Short s2 = Short.parseShort(value2.toString());
						if(isAsc){
							ret = s1.compareTo(s2);
						}else{
							ret = s2.compareTo(s1);
						}
					}else if(fieldTypeName.endsWith("byte")){
						Byte s1 = Byte.parseByte(value1.toString());
						Byte s2 = Byte.parseByte(value2.toString());
						if(isAsc){
							ret = s1.compareTo(s2);
						}else{
							ret = s2.compareTo(s1);
						}
					}else if(fieldTypeName.endsWith("char")){
						// Only the first character of each value is compared. A boxed Character
						// type name ends in "character", not "char", so it goes to the compareTo
						// branch instead.
						Integer i1 = (int)value1.toString().charAt(0);
						Integer i2 =(int) value2.toString().charAt(0);
						if(isAsc){
							ret = i1.compareTo(i2);
						}else{
							ret =i2.compareTo(i1);
						}
					}
					else if((fieldTypeName.endsWith("int"))||(fieldTypeName.endsWith("integer"))){
						Integer i1 = Integer.parseInt(value1.toString());
						Integer i2 = Integer.parseInt(value2.toString());
						if(isAsc){
							ret = i1.compareTo(i2);
						}else{
							ret = i2.compareTo(i1);
						}
					}else if(fieldTypeName.endsWith("long")){
						Long l1 = Long.parseLong(value1.toString());
						Long l2 = Long.parseLong(value2.toString());
						if(isAsc){
							ret = l1.compareTo(l2);
						}else{
							ret = l2.compareTo(l1);
						}
					}else if(fieldTypeName.endsWith("float")){
						Float f1 = Float.parseFloat(value1.toString());
						Float f2 = Float.parseFloat(value2.toString());
						if(isAsc){
							ret = f1.compareTo(f2);
						}else{
							ret = f2.compareTo(f1);
						}
					}else if(fieldTypeName.endsWith("double")){
						Double d1 = Double.parseDouble(value1.toString());
						Double d2 = Double.parseDouble(value2.toString());
						if(isAsc){
							ret = d1.compareTo(d2);
						}else{
							ret = d2.compareTo(d1);
						}
					}else if(fieldTypeName.endsWith("boolean")){
						Boolean bool1 = Boolean.parseBoolean(value1.toString());
						Boolean bool2 = Boolean.parseBoolean(value2.toString());
						if(isAsc){
							ret = bool1.compareTo(bool2);
						}else{
							ret = bool2.compareTo(bool1);
						}
					}else if(fieldTypeName.endsWith("date")){
						Date date1 = (Date)value1;
						Date date2 = (Date)value2;
						if(isAsc){
							ret = date1.compareTo(date2);
						}else{
							ret = date2.compareTo(date1);
						}
					}
					else if(fieldTypeName.endsWith("timestamp")){
						Timestamp date1 = (Timestamp)value1;
						Timestamp date2 = (Timestamp)value2;
						if(isAsc){
							ret = date1.compareTo(date2);
						}else{
							ret = date2.compareTo(date1);
						}
					}
					else{//如果有其他类型的属性比较, 可以像上面的处理一样添加到这里.
						// Other types fall back to a compareTo declared by the field's own type
						// with that type as its parameter; descending order negates the result.
						Method method = f.getType().getDeclaredMethod("compareTo", new Class[]{f.getType()});
						method.setAccessible(true);
						ret = (Integer)method.invoke(value1, new Object[]{value2});
						if(!isAsc){
							ret *= -1;
						}
					}
				}catch(Exception e){
					// Any failure, such as a null value or a missing field, is printed and the
					// pair counts as equal.
					System.out.println(e.getLocalizedMessage());
					e.printStackTrace();
					ret = 0;
				}
				return ret;
			}

		});

	}
	
	/** "0" 表示下载没完成，否则按照更新时间比较
	 *  return true;表示 time1 早于 time2
	 *  */
	public static Boolean timeEarly(String time1, String time2) {
		// Checks run in order: "0" cases first, so a finished time is always earlier than an
		// unfinished one; then empty-string cases, where an empty time1 is earlier than a
		// non-empty one; only then are both parsed.
		if (time1.equals("0") && time2.equals("0")) {
			return false;
		}
		else if (!time1.equals("0") && time2.equals("0")) return true;
		else if (time1.equals("0") && !time2.equals("0")) return false;
		else if (time1.equals("") && time2.equals("")) return false;
		else if (!time1.equals("") && time2.equals("")) return false;
		else if (time1.equals("") && !time2.equals("")) return true;
		else {
			// Both strings must match yyyy-MM-dd_HH:mm:ss; on a parse failure the stack trace is
			// printed and the result is false.
			SimpleDateFormat  df= new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
			try{
				Date d1 =  df.parse(time1);
	            Date d2 = df.parse(time2);
	            if (d1.before(d2))return true;
	            else return false;
	        }catch(ParseException e){
	            e.printStackTrace();
	        }		
			return false;
		}
	}
}
