/*
 * Builds the JSON mapper with lenient reading and trimmed writing. Unknown properties and beans
 * without properties don't fail, unquoted names and single quotes are accepted, and empty strings
 * read as null objects. Null fields are left out, and dates use a fixed pattern.
 */
package net.weldetra.util.convert;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.SimpleDateFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomJackson extends ObjectMapper{
	
	private static final long serialVersionUID = 1L;

	@Inject
	public CustomJackson() {
		super();
        
        //该特征决定当遇到未知属性（没有映射到属性，没有getter或setter方法，或者没有处理），是否应该抛出一个JsonMappingException。
        //jackson 2.x 默认是true 
        
        this.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Without this, serialising an object with no visible properties throws instead of writing
        // {}.
        this.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        
        //表示允许不带引号的字段名（这不是JSON规范）
        this.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        
        //表示允许单引号（这不是JSON规范）
        this.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        
        //表示空字符串反序列化为null对象
        this.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        
        //只输出非null值，注意jackson版本
        this.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        
        //日期格式化，当属性有配置JsonFormat时不生效
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Properties carrying their own JsonFormat keep their own pattern instead of this one.
        this.setDateFormat(df);

	}
}
