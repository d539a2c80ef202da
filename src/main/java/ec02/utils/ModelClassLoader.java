/*
 * Keeps one lazily created URLClassLoader whose parent is the loader of this class, and loads
 * application classes through it by name. Before each load it reads every JavaLibrary value from
 * the configuration, resolves each one against the library directory, and adds any jar URL it does
 * not yet search, so a later call sees jars that a changed configuration adds.
 */
package ec02.utils;

import ec02.af.abstracts.AbstractAF;
import ec02.data.CallerFacade;
import ec02.exception.ConfigLoaderException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.w3c.dom.NodeList;

/**
 * Loads application classes from the JavaLibrary jars of the configured Library directory; a
 * jar that a reload adds is added to the search path.
 */
public class ModelClassLoader extends URLClassLoader {
	private static ModelClassLoader instance;

	private ModelClassLoader() {
		super(new URL[0], ModelClassLoader.class.getClassLoader());
	}

	public static synchronized ModelClassLoader getInstance() {
		if (instance == null) {
			instance = new ModelClassLoader();
		}
		return instance;
	}

	public synchronized Class<? extends AbstractAF> loadAbstractAFClass(String className) throws ClassNotFoundException {
		try {
			NodeList javaLibs = CallerFacade.getConfig().getNodeList("//JavaLibrary/@value");
			for (int i = 0; i < javaLibs.getLength(); i++) {
				URL url = new File(CallerFacade.getLibraryDirectory(), javaLibs.item(i).getNodeValue()).toURI().toURL();
				// URLs can only be added to a URLClassLoader, so this check just keeps duplicates
				// out when the same configuration is read again.
				if (!Arrays.asList(getURLs()).contains(url)) {
					addURL(url);
				}
			}
		} catch (ConfigLoaderException | MalformedURLException e) {
			throw new ClassNotFoundException(className, e);
		}
		// A class already loaded under this name is returned again by loadClass, so new jars do
		// not replace it; a class that does not extend AbstractAF fails in asSubclass with
		// ClassCastException.
		return loadClass(className).asSubclass(AbstractAF.class);
	}
}
