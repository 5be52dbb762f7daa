/*
 * Finder for runs on a plain JVM classpath. scanPackage returns the root directories that the
 * context class loader reports for the empty resource name, keeping only paths mentioning build,
 * bin or classes. ClassPathScanner walks those directories. findRealClassName turns each .class
 * file path into a dotted class name starting at the package.
 */
package net.weldetra.util.scanner;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

public class RobolectricFinder implements Finder {
	Context context;
	ClassLoader classLoader;
	
	public RobolectricFinder(Context context){
		this.context = context;
		this.classLoader = context.getClassLoader();
	}
	
	@Override
	public List<String> scanPackage(String packageName) {
		List<String> result = new ArrayList<String>();

		// Uses the thread's context class loader, not the classLoader field.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		Enumeration<URL> enumeration;

		// This is the base directory of the classpath
		try {
			enumeration = classLoader.getResources("");
			while (enumeration.hasMoreElements()) {
				URL url = enumeration.nextElement();
				String path = url.getFile();
				
				/*
				 * In robolectric eclipse or android studio, classpath has multiple paths and
				 * what we need to do is only to handle build and output
				 * directory.
				 */
				if (path.contains("build") || path.contains("bin") || path.contains("classes")) {
					// The test is a substring match over the whole path, so any root containing
					// one of these words is kept.
					result.add(path);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public Set<Class<?>> lookForAnnotatedClass(List<String> paths,
			Class<?> annotation) {
		return null;
	}

	@Override
	public String findRealClassName(File file, String packageName) {
		String className = file.getPath();
		
		if(className.endsWith(".class")){
			// Trace: "/p/build/net/weldetra/A.class" with separator "/" becomes
			// "/p/build/net/weldetra/A", then ".p.build.net.weldetra.A".
			className = className.substring(0, className.length() - ".class".length());
			className = className.replace(System.getProperty("file.separator") , ".");
			// The last occurrence is used, so for package "net.weldetra" the example above gives
			// "net.weldetra.A".
			int packageNameIndex = className.lastIndexOf(packageName);
			
			// A path that does not contain the package name yields null, and ClassPathScanner
			// skips it.
			return packageNameIndex >= 0 ? className.substring(packageNameIndex) : null;
		}
		// Files not ending in ".class", such as resources, yield null.
		return null;
	}
}
