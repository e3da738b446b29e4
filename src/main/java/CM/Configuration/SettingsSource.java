/*
 * Contract for a settings source that Settings creates by class name, loads from a file and
 * queries by key.
 */
package CM.Configuration;

import java.io.IOException;
import java.util.Enumeration;

public interface SettingsSource   
    { 
     public void load(String file)
         throws IOException;

     public void save()
         throws IOException;

     public String getSetting(String key);

     public void setSetting(String key, String value);

     public Enumeration getPropertyNames();
    }
