package com.galdarix.uhome.upcloud.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdarix.uhome.upcloud.util.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 5521866797794888888L;

    /**
     * Returns null when gson is null or json is empty. The result has this object's runtime class,
     * so T must match it or the caller gets a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public final <T extends BaseBean> T parseJson(Gson gson, String json) throws JsonSyntaxException {

		return gson != null && !TextUtils.isEmpty(json) ? (T) gson.fromJson(json, this.getClass()) : null;
	}

	public final String toJson(Gson gson) {

		return gson == null ? null : gson.toJson(this);
	}

	@Override
	public String toString() {
        StringBuilder desc = new StringBuilder();
        // get super class, field though class's arrayList.
        Class<? extends BaseBean> clazz = this.getClass();
        Class<?> tempClz = clazz;
        ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
        // Collects the class chain up to but not including Object.
        while (tempClz != Object.class) {
            classes.add(tempClz);
            tempClz = tempClz.getSuperclass();
        }
        // Reversed so parent fields come first in the output.
        Collections.reverse(classes);
        // store class's member variable value with field map by reflect.
        Map<String, String> fieldMap = new LinkedHashMap<String, String>();
        for (Class<?> cls : classes) {
            // get all fields(private/public/protected).
            Field[] fields = cls.getDeclaredFields();
            // A field name already in the map keeps its first position but takes the later class's
            // value.
            for (Field field : fields)
                try {
                    if (!field.isAccessible())
                        field.setAccessible(true);
                    // Includes fields that are public or protected, private only in the concrete
                    // class, or package-private in a parent from the same package. Static fields
                    // count too.
                    int modifier = field.getModifiers();

					// is protected and public, fields are all used.
                    if (Modifier.isProtected(modifier) || Modifier.isPublic(modifier)
						// is private in child class, field is used in the class.
                                    || Modifier.isPrivate(modifier) && cls == clazz
                            // not private in a super class of the same package, field is used.
                            || !Modifier.isPrivate(modifier)
                                    && TextUtils.equals(clazz.getPackage().getName(), cls.getPackage().getName())) {
                        // store field's value.
                        fieldMap.put(field.getName(), String.valueOf(field.get(this)));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        if (!fieldMap.isEmpty()) {
            // Only the concrete class's private serialVersionUID gets past the filter above. It is
            // dropped here by name.
            fieldMap.remove("serialVersionUID");
            // concat class's value repesent by string.
            String text = fieldMap.toString();
            // Strips the map's braces. For example, "{id=1, type=null}" becomes "FeedbackInfo
            // [id=1, type=null]".
            desc.append(" [").append(text.substring(1, text.length() - 1)).append("]");
        } else
            desc.append(" []");

        return clazz.getSimpleName() + desc;
    }
}
