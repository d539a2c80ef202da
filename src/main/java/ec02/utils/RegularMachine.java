/*
 * Gathers every public IConstant field whose name begins with EC_REGEX by reflection, compiles
 * each value once, and keys the compiled Pattern by its own source text. Callers pass that
 * constant text to matches. start must run before matches, since both collections stay null until
 * then.
 */
package ec02.utils;

import ec02.interfaces.constant.IConstant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

// 正規表現式機器
public class RegularMachine implements IConstant {

	private static RegularMachine instance;

	private static Map<String, Pattern> patterns;

	private static List<String> regularSet;

	public static void start() {
		patterns = new HashMap<String, Pattern>();
		regularSet = new ArrayList<String>();
		registRegularExprestion();
		compilePattern(); // 编译Pattern
	}

	/**
	 * 在IConstant内加入以EC_REGEX开头的变量即可，使用反射方式注册正则表达式
	 */
	private static void registRegularExprestion() {
		Field[] fields = IConstant.class.getFields();
		for (Field field : fields) {
			String name = field.getName();
			if (name.startsWith("EC_REGEX")) {
				try {
					// IConstant fields are static, so the null instance is ignored as the receiver
					// and the constant's value is read.
					regularSet.add(field.get(instance).toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void compilePattern() {
		for (String regular : regularSet) {
			patterns.put(regular, Pattern.compile(regular));
		}
	}

	/**
	 * 看字串是否符合正则表达式
	 * @param regular
	 * @param input
	 * @return
	 */
	public static boolean matches(String regular, String input) {
		// An expression that was never registered is reported on standard output and treated as no
		// match instead of being compiled on demand.
		if (!patterns.containsKey(regular)) {
			System.out.println("regular expression not found :" + regular);
			return false;
		}

		Pattern pattern = patterns.get(regular);
		// Uses matches, so the whole input must fit the pattern, not just part of it.
		return pattern.matcher(input).matches();
	}
}
