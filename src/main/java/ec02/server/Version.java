/*
 * Reports EC02 library versions from jar manifests. The String constructor takes EC02-Version from
 * the first META-INF/MANIFEST.MF its class loader finds and keeps it for display(). The
 * no-argument constructor, which main uses, instead prints the EC02-Version and Built-Date of each
 * ec02_library*.jar in /opt/equinoxAS/lib to standard output.
 */
package ec02.server;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Version {
    private String libraryVersion	=	null;
    
    public Version() {
		try {
			// The manifest found is the first one on the loader's path.
			URL url = getClass().getClassLoader().getResource("META-INF/MANIFEST.MF");
			
			try (InputStream in = url.openStream()) {
				new Manifest(in).getMainAttributes();
			}
			
		    File extLibsDir = new File("/opt/equinoxAS/lib");
		    
		    final String filenamePrefix = "ec02_library";
		    final String filenameSuffix = ".jar";
			
			// listFiles returns null when the directory is missing or cannot be read, and the
			// check below skips that case.
			File[] list = extLibsDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.startsWith(filenamePrefix) && name.endsWith(filenameSuffix);
				}
			} );
			
			if(list != null && list.length > 0) {
				
			    // Files are sorted by pathname, descending. For example, ec02_library_2.jar comes
			    // before ec02_library_10.jar because '2' sorts after '1'.
			    Arrays.sort(list, Collections.reverseOrder());
			    
				for(int i = 0; i < list.length; i++) {
			        // A jar that cannot be opened throws into the outer catch, which stops the
			        // listing of any remaining jars.
			        final JarFile jar = new JarFile(list[i]);
			        final Manifest manifest = jar.getManifest();
			        jar.close();
			        // A jar without a manifest prints null for both values.
			        final Attributes attributes = manifest == null ? new Attributes() : manifest.getMainAttributes();
					
					System.out.println("@(#EC02) Library Version -> " + attributes.getValue("EC02-Version") + 
							"\n@(#EC02) Last build time -> " + attributes.getValue("Built-Date"));
			        System.out.println("---------------");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}        
        
    }
    
    public Version(String format) {
		URL url = getClass().getClassLoader().getResource("META-INF/MANIFEST.MF");
		Manifest mf = null;
		try (InputStream in = url.openStream()) {
			mf = new Manifest(in);
		} catch(Exception ex) {}
		Attributes attributes = mf == null ? new Attributes() : mf.getMainAttributes();
		// If the manifest, or its EC02-Version, is missing, libraryVersion is null and display
		// shows "null".
		libraryVersion = attributes.getValue("EC02-Version");
    }
    
    /**
     * After the no-argument constructor, libraryVersion stays null, so this returns the label
     * followed by "null".
     */
    public String display() {
	    StringBuilder content = new StringBuilder(); 
	    content.append("EC02 :: Library Version --> ").append(libraryVersion);
	    return content.toString();
	}
	
	public static void main(String[] args) {
		new Version();
	}
    
    
}
