/*
 * Wraps one reflected controller method with its target object and turns request data into a call
 * on it. The constructor records the name and generic type of each parameter marked with @Param.
 * getParams merges URL query pairs with a JSON object body into one name-to-value map. invoke then
 * converts each recorded parameter's value to its declared type through the shared CustomJackson
 * and calls the method reflectively. Register builds one instance per mapped method.
 */
package net.weldetra.util.mvc;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.weldetra.util.annotation.Param;
import net.weldetra.util.convert.CustomJackson;

public class ControllerHelper {

    Method method;
    List<String> paramNames;
    /**
     * Generic parameter types kept parallel to paramNames, so a type such as List<Long> keeps its
     * element type for Jackson.
     */
    List<Type> paramTypes;
    Object target;
    CustomJackson jackson;
    boolean namedParams;

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public List<String> getParamNames() {
        return paramNames;
    }

    public boolean isNamedParams() {
        return namedParams;
    }

    public ControllerHelper(Method method, Object target, CustomJackson jackson) {
        this.method = method;
        this.target = target;
        this.jackson = jackson;
        this.paramNames = new ArrayList<String>();
        this.paramTypes = new ArrayList<Type>();
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Param param;
        boolean has = false;
        // The annotation array and the type array have one entry per declared parameter, so i
        // indexes both.
        for(int i = 0; i < annotations.length; i++) {
            has = false;
            param = null;
            for(Annotation annotation : annotations[i]) {
                if (annotation.annotationType() == Param.class) {
                    has = true;
                    param = (Param) annotation;
                    // If a parameter carried @Param more than once, only the first is used.
                    break;
                }
            }
            if (has) {
                namedParams = true;
                paramNames.add(param.value());
                paramTypes.add(types[i]);
            }
        }
    }

    public Type findTypeByName(String name) {
        // An unknown name gives index -1, and get(-1) throws IndexOutOfBoundsException; if two
        // parameters share a name, the first one's type is returned.
        int index = paramNames.indexOf(name);
        return paramTypes.get(index);
    }

    /**
     * The index counts annotated parameters only, not declared parameter positions.
     */
    public Type findTypeByIndex(int index) {
        return paramTypes.get(index);
    }

    public Map<String, Object> getParams(String url, String jsonBody) throws IOException {
        return getParams(Uri.parse(url), jsonBody);
    }

    public Map<String, Object> getParams(Uri uri, String jsonBody) throws IOException {
        // Body entries are put after the query pairs, so a key present in both takes the JSON
        // value, replacing even a list built from repeated query keys.
        Map<String, Object> querys = getParams(uri);
        Map<String, Object> params = parseJsonBody(jsonBody);
        if (params != null) {
            querys.putAll(params);
        }
        return querys;
    }

    public Map<String, Object> getParams(Uri uri) {
        Map<String, Object> result = new HashMap<String, Object>();
        // The query is split while still encoded, and each name and value decoded afterwards, so an
        // encoded '&' or '=' stays inside its value.
        String query = uri.getEncodedQuery();
        if (query != null) {
            String[] params = query.split("&");
            String[] arr;
            String name, value;
            Object target;
            for(String s : params) {
                // Only the first '=' separates name and value: "a=b=c" gives "b=c", and "flag"
                // with no '=' maps to null.
                arr = s.split("=", 2);
                name = Uri.decode(arr[0]);
                value = null;
                if (arr.length > 1) {
                    value = Uri.decode(arr[1]);
                }
                // A repeated name becomes a list in arrival order: "id=1&id=2&id=3" maps id to
                // ["1","2","3"], while a single occurrence stays a plain String.
                if (result.containsKey(name)) {
                    target = result.get(name);
                    if ((target instanceof List) == false) {
                        List<Object> list = new ArrayList<Object>();
                        list.add(target);
                        result.put(name, list);
                        target = list;
                    }
                    ((ArrayList<Object>)target).add(value);
                } else {
                    result.put(name, value);
                }
            }
        }

        return result;
    }

    public Map<String, Object> parseJsonBody(String jsonBody) throws IOException {
        // The body must hold a JSON object; with this TypeReference, nested objects come back as
        // maps and arrays as lists.
        return jackson.readValue(jsonBody, new TypeReference<HashMap<String, Object>>() {});
    }

    /**
     * action is a URL whose query pairs join the JSON object in rawArgs, and the JSON side wins on
     * clashing names.
     */
    public Object invoke(String action, String rawArgs) throws IOException, InvocationTargetException, IllegalAccessException{
        Map<String, Object> params = getParams(action, rawArgs);
        return invoke(params);
    }

    /**
     * Only the query pairs are used; no body is read.
     */
    public Object invoke(Uri uri) throws IllegalAccessException, IOException, InvocationTargetException {
        Map<String, Object> params = getParams(uri);
        return invoke(params);
    }

    /**
     * Each value is written back to JSON text and read again as the parameter's declared generic
     * type, so a String or a list of Strings from the query, or a nested map from the body,
     * becomes the typed argument; a name absent from params is written as JSON null.
     */
    public Object invoke(Map<String, Object> params) throws IOException, InvocationTargetException, IllegalAccessException {
        List<Object> args = new ArrayList<Object>();
        String value;
        JavaType javaType;
        Object obj;
        // Arguments come out in paramNames order, the declaration order of the annotated
        // parameters; Method.invoke needs exactly one argument per declared parameter.
        for(String name : getParamNames()) {
            if (name != null) {
                value = jackson.writeValueAsString(params.get(name));
                javaType = jackson.getTypeFactory().constructType(findTypeByName(name));
                obj = jackson.readValue(value, javaType);
                args.add(obj);
            }
        }
        // An exception thrown inside the controller method reaches the caller wrapped in
        // InvocationTargetException.
        return getMethod().invoke(getTarget(), args.toArray());
    }
}
