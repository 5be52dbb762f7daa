/*
 * Lets ClassPathScanner list a package's entries and map each listed File back to a loadable class
 * name.
 */
package net.weldetra.util.scanner;

import java.io.File;
import java.util.List;
import java.util.Set;

public interface Finder {
	public List<String> scanPackage(String packageName);
	
	public String findRealClassName(File file, String packageName);

	public Set<Class<?>> lookForAnnotatedClass(List<String> paths,
			Class<?> annotation);
}
