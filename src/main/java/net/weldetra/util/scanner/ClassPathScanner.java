/*
 * Finds annotated classes within one package of the app. The constructor picks a Finder: DexFinder
 * when the application's source dir is an existing non-directory file, RobolectricFinder
 * otherwise. It stores that finder's scanPackage result in paths. getTypesAnnotatedWith turns
 * those paths into Files and hands them to lookForAnnotatedClass. That method descends into
 * directories, asks the finder for each file's class name, loads the class and keeps it if the
 * annotation is present.
 */
package net.weldetra.util.scanner;

import android.content.Context;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassPathScanner {
	List<String> paths = new ArrayList<String>();
	String packageName;
	Context context;
	Finder finder;

	public ClassPathScanner(Context context, String packageName) {
		
		this.context = context;
		this.packageName = packageName;
		
		String packageCodePath = context.getApplicationInfo().sourceDir;
		// A null source dir also selects RobolectricFinder.
		if(packageCodePath!= null && !new File(packageCodePath).isDirectory()){
			finder = new DexFinder(context);
		}else{
			finder = new RobolectricFinder(context);
		}
		
		// The package is scanned only once here; every later lookup reuses paths.
		paths = finder.scanPackage(packageName);
	}

	public Set<Class<?>> getTypesAnnotatedWith(Class<?> annotationClass) {
		List<File> files = new ArrayList<File>();
		
		for(String path : paths){
			File file = new File(path);
			files.add(file);
		}

		return lookForAnnotatedClass(files, annotationClass);
	}
	
	
	@SuppressWarnings("unchecked")
	public Set<Class<?>> lookForAnnotatedClass(List<File> list, Class<?> annotation){
		
		Class<?> cls = null;
		Set<Class<?>> classes = new HashSet<Class<?>>();
		
		for (File file : list) {
			if(file.isDirectory()){
				
				// Recurses into the directory listing; results merge into one set, so a class
				// reached twice appears once.
				Set<Class<?>> lookedupClasses = lookForAnnotatedClass(Arrays.asList(file.listFiles()), annotation);
				classes.addAll(lookedupClasses);
				
			}else{
				
				String className = finder.findRealClassName(file, packageName);
				// Files the finder maps to null are skipped without loading anything.
				if(className != null)
					try {
						cls = Class.forName(className);
						boolean present = cls.isAnnotationPresent((Class<? extends Annotation>) annotation);
						if (present) {
							classes.add(cls);
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
			}
		}
		
		return classes;
	}
}
