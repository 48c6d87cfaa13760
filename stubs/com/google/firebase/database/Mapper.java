// Part of the stand-in for the Firebase Realtime Database SDK (not served by any registry): converts
// Java values to the stored tree form and back, as the SDK's class mapper does.
package com.google.firebase.database;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Mapper {

    private Mapper() {
    }

    /**
     * Tree form of a value: a map for maps, lists and objects (list items keyed "0", "1", ...),
     * Long for whole numbers, Double for the others; nulls and empty maps are left out.
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type are turned into strings here; the real mapper rejects maps
                // whose keys are not Strings.
                put(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                put(map, String.valueOf(i++), item);
            }
        } else {
            // An array has no properties here, so it is stored as nothing; the real mapper rejects
            // arrays and asks for Lists.
            for (Map.Entry<String, Property> e : properties(value.getClass()).entrySet()) {
                put(map, e.getKey(), e.getValue().get(value));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            map.put(key, tree);
        }
    }

    /** Plain Java form of a tree: HashMap, or ArrayList for array-like maps. */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<Object> list = asList((Map<?, ?>) node);
        if (list != null) {
            list.replaceAll(Mapper::toJava);
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), toJava(e.getValue()));
        }
        return map;
    }

    /**
     * The children as a list (null for gaps) when all keys are indexes and more than half of the
     * indexes up to the largest are present, as the real database decides; otherwise null.
     */
    private static List<Object> asList(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            if (!((String) key).matches("0|[1-9][0-9]{0,8}")) {
                return null;
            }
            max = Math.max(max, Integer.parseInt((String) key));
        }
        if (2 * map.size() <= max + 1) {
            return null;
        }
        List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
        for (Map.Entry<?, ?> e : map.entrySet()) {
            list.set(Integer.parseInt((String) e.getKey()), e.getValue());
        }
        return list;
    }

    /**
     * A tree converted to type: lists and maps of the type arguments, numbers to the wanted
     * number type, objects through their setters or fields.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> items = node instanceof Map ? asList((Map<?, ?>) node) : null;
                if (items == null) {
                    throw new IllegalArgumentException("Expected a List while deserializing, but got " + node.getClass());
                }
                Collection<Object> list = raw.isInterface() ? new ArrayList<>() : (Collection<Object>) create(raw);
                for (Object item : items) {
                    list.add(convert(item, args[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw) && node instanceof Map) {
                Map<Object, Object> map = raw.isInterface() ? new HashMap<>() : (Map<Object, Object>) create(raw);
                for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                    map.put(e.getKey(), convert(e.getValue(), args[1]));
                }
                return map;
            }
            type = raw;
        }
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (!(type instanceof Class)) {
            return toJava(node);
        }
        Class<?> c = (Class<?>) type;
        Object java = toJava(node);
        if (c.isInstance(java) || (c == boolean.class && java instanceof Boolean)) {
            return java;
        }
        if (java instanceof Number) {
            Number n = (Number) java;
            // A long outside the int range wraps silently here; the real mapper throws for it.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
        }
        if (c.isEnum() && java instanceof String) {
            return Enum.valueOf((Class) c, (String) java);
        }
        if (!(node instanceof Map) || c.isInterface() || c.isPrimitive() || c.getName().startsWith("java.")) {
            // Failures throw IllegalArgumentException here, where the real mapper throws
            // DatabaseException.
            throw new IllegalArgumentException("Failed to convert value of type " + java.getClass().getName() + " to " + c.getName());
        }
        Object bean = create(c);
        Map<String, Property> properties = properties(c);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            Property property = properties.get(e.getKey());
            // Keys with no matching property are skipped silently; the real mapper logs a warning
            // for them.
            if (property != null) {
                property.set(bean, e.getValue());
            }
        }
        return bean;
    }

    private static Object create(Class<?> c) {
        try {
            java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + c.getName() + " needs a constructor without arguments", e);
        }
    }

    /**
     * The properties of a class by stored name: public getters (getX/isX), setters and public
     * fields, named by @PropertyName or else by the name with its leading capitals lowered. A
     * property is left out when its getter, setter or field bears @Exclude.
     */
    private static Map<String, Property> properties(Class<?> c) {
        Map<String, Property> properties = new HashMap<>();
        Set<String> excluded = new HashSet<>();
        for (Method m : c.getMethods()) {
            String name = m.getName();
            boolean isBoolean = m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class;
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && isBoolean ? 2 : 0;
            if (prefix > 0 && name.length() > prefix && m.getParameterCount() == 0
                    && m.getReturnType() != void.class && !Modifier.isStatic(m.getModifiers())
                    && m.getDeclaringClass() != Object.class) {
                m.setAccessible(true);
                property(properties, excluded, m, name.substring(prefix)).getter = m;
            }
        }
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterCount() == 1
                        && m.getReturnType() == void.class && !Modifier.isStatic(m.getModifiers())) {
                    Property property = property(properties, excluded, m, m.getName().substring(3));
                    if (property.setter == null) {
                        m.setAccessible(true);
                        property.setter = m;
                    }
                }
            }
            for (Field f : k.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                String name = name(f, f.getName());
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || (!Modifier.isPublic(modifiers) && !properties.containsKey(name) && !f.isAnnotationPresent(Exclude.class))) {
                    continue;
                }
                Property property = property(properties, excluded, f, f.getName());
                if (property.field == null) {
                    f.setAccessible(true);
                    property.field = f;
                }
            }
        }
        properties.keySet().removeAll(excluded);
        return properties;
    }

    private static Property property(Map<String, Property> properties, Set<String> excluded,
                                     AccessibleObject member, String base) {
        String name = name(member, base);
        if (member.isAnnotationPresent(Exclude.class)) {
            excluded.add(name);
        }
        Property property = properties.get(name);
        if (property == null) {
            property = new Property();
            properties.put(name, property);
        }
        return property;
    }

    private static String name(AccessibleObject member, String base) {
        PropertyName annotation = member.getAnnotation(PropertyName.class);
        if (annotation != null) {
            return annotation.value();
        }
        char[] chars = base.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static final class Property {
        Method getter;
        Method setter;
        Field field;

        Object get(Object bean) {
            try {
                return getter != null ? getter.invoke(bean) : field != null ? field.get(bean) : null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object bean, Object node) {
            try {
                if (setter != null) {
                    setter.invoke(bean, convert(node, setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(bean, convert(node, field.getGenericType()));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
