/*
 * Finder for code running from an installed package file. scanPackage opens the dex file at the
 * package code path and returns each entry whose dotted class name starts with the package name.
 * findRealClassName returns a File's name, which lets ClassPathScanner recover each listed class
 * name.
 */
package net.weldetra.util.scanner;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

public class DexFinder implements Finder {
	Context context;
	ClassLoader classLoader;
	
	public DexFinder(Context context){
		this.context = context;
		this.classLoader = context.getClassLoader();
	}
	
	@Override
	public List<String> scanPackage(String packageName) {
		List<String> result = new ArrayList<String>();
		String packageCodePath = context.getPackageCodePath();
		
		DexFile df;
		try {
			df = new DexFile(packageCodePath);
			Enumeration<String> e = df.entries();

			while (e.hasMoreElements()) {
				String className = e.nextElement();
				// Plain prefix match: "net.weldetra.util" also matches "net.weldetra.utility.X".
				if(className.startsWith(packageName))
					result.add(className);
			}
			df.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public Set<Class<?>> lookForAnnotatedClass(List<String> paths, Class<?> annotation) {
		return null;
	}

	@Override
	public String findRealClassName(File file, String packageName) {
		// A class name such as "net.weldetra.A" has no separator, so getName() returns it
		// unchanged.
		return file.getName();
	}
}
