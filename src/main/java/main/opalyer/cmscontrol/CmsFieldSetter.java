/*
 * Copies string key/value pairs onto an object's fields by reflection. setFields walks the map;
 * when the object's class carries CmsAlias, each key is matched through setFieldByAlias against
 * the alias() of the class's public CmsAlias-annotated fields, otherwise the key is taken as a
 * declared field name. Only String and int fields are written, and other field types are left
 * untouched. A failure on one entry is printed and the loop moves on to the next entry.
 */
package main.opalyer.cmscontrol;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.Root.log.Logger;

/**
 * Description : 配置字段设置
 */
public class CmsFieldSetter {

	/**
	 * 设置变量
	 * @param variableAliasMap 变量的map
	 * @param tObj 存在当前变量的对象
	 */
	public static void setFields(HashMap<String , String> variableAliasMap,Object tObj)throws JsonParseException {

		// A null map does nothing, but tObj must be non-null because getClass is called on it
		// next.
		if(variableAliasMap == null){
			return;
		}


		Class<?> objectClass = tObj.getClass();

		for(Map.Entry<String, String>entrySet:variableAliasMap.entrySet()){

			Object key = entrySet.getKey();
			Object value = entrySet.getValue();

			// The class-level annotation picks the matching mode, and the same mode applies to
			// every entry of the map.
			if(objectClass.isAnnotationPresent(CmsAlias.class)){
				try {
					setFieldByAlias(String.valueOf(key), String.valueOf(value), tObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					// getDeclaredField sees only fields declared on this exact class, so a key
					// naming an inherited field throws NoSuchFieldException and that entry is
					// skipped.
					Field field = objectClass.getDeclaredField(String.valueOf(key));


					//设置任何访问权限
					field.setAccessible(true);


					if(field.getType() == String.class){
						field.set(tObj, String.valueOf(value));
					} else if(field.getType() == int.class){
						// A value such as "12" sets 12; "abc" or "1.5" throws
						// NumberFormatException, which the final catch prints.
						field.setInt(tObj, Integer.valueOf(String.valueOf(value)));
					}

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 设置产品变量值
	 * @param cmsAttributeAlias 获取到的xml 属性
	 * @param value 属性值
	 * @param tObj 产品变量类
	 */
	private static void setFieldByAlias(String cmsAttributeAlias,String value,Object tObj){

		Logger.debug("CmsXmlAnalysis","cmsAttributeAlias:"+cmsAttributeAlias);
		Logger.debug("CmsXmlAnalysis","value:"+value);

		// getFields returns only public fields, including inherited ones, so an annotated
		// non-public field is never matched.
		final Field[] fields = tObj.getClass().getFields();
		if(null == fields){
			return;
		}

		for(final Field field: fields){

			boolean isAnotationPresent = field.isAnnotationPresent(CmsAlias.class);

			Logger.debug("CmsXmlAnalysis","name:"+field.getName());

			if(isAnotationPresent){

				CmsAlias annotation = field.getAnnotation(CmsAlias.class);

				if(annotation == null){
					continue;
				}

				// The first field whose alias() equals the key is written and the loop stops;
				// aliases() is not consulted.
				if(TextUtils.equals(annotation.alias(),cmsAttributeAlias)){
					try {

						//设置任何访问权限
						field.setAccessible(true);

						if(field.getType() == String.class){
							field.set(tObj, value);
						} else if(field.getType() == int.class){

							// A NumberFormatException here is not caught locally and reaches the
							// catch around the call in setFields.
							field.setInt(tObj, Integer.valueOf(String.valueOf(value)));
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}

					break;
				}
			}
		}

	}
}
