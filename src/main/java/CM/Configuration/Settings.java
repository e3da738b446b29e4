package CM.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Central Settings reposetory. A singleton pattern how to get the settings from 
 * different sources. Uses the <code>SettingsSource</code> objects to read the included settings.
 * 
 */
public class Settings
    {
     private static Settings instance;
     private Properties base = new Properties();
     private Hashtable settings = new Hashtable();
     private String baseFile;
     private String path = "";

     private Settings()
         {
         }

     /**
      * According to the singleton pattern the only one way to create the object.
      * @return the singleton object
      */
     public static Settings getInstance(){
       if(instance==null)instance = new Settings();
       return instance;
       }

     /**
      * load the main property file.
      */
     public synchronized void load(String file, String path) 
        throws IOException
           {
           // The path is put in front of every include param; a null path stands for none.
           this.path = path == null ? "" : path;
           baseFile = file;
           File propFile = new File(file);
           FileInputStream in = new FileInputStream(propFile);
           try { base.load(in); } finally { in.close(); }
           }
     
     /**
      * Saves the base property in a file-system.
      */
     public synchronized void save(Properties prop)
     throws IOException{
           // Writes to the file given to the last load call, so load must run before save.
           File propFile = new File(baseFile);
           FileOutputStream out = new FileOutputStream(propFile);
           try { prop.store(out,""); } finally { out.close(); }
     }

     /**
      * Returns the property; a key prefixed with "[name]." is read from the source
      * declared by the directive "include.[name].param".
      */
     public String getSetting(String key)
         {
         String index="";
         String value=null;
         SettingsSource temp;
         int pos = key.indexOf(".");
         if(pos>-1) index = key.substring(0,pos);
         if(index.equals("")||index.equals("include")||index.equals("directory"))
             value = base.getProperty(key);
         else{
             // Only the first segment is taken off, so "a.b.c" looks up "b.c" in source "a".
             key = key.substring(pos+1);

             temp = getSource(index);

             if(temp!=null) value = temp.getSetting(key);
             }
         return value;
         }

     public static String get(String key){
         return getInstance().getSetting(key);
     }

     /**
      * Creates a settings Source according the "include.[name].param" attribute and
      * keeps it for later lookups.
      */
     private SettingsSource getSource(String index)
         {
         SettingsSource temp = (SettingsSource) settings.get(index);
         if(temp==null)
             {
             String param = base.getProperty("include."+index+".param");
             String sourceType = base.getProperty("include."+index+".sourceType");
             // Uses FileSettings when no sourceType is given.
             if(sourceType==null) sourceType = "FileSettings";
             try
                 {

                 // The type is a class of the package CM.Tools.
                 temp = (SettingsSource) Class.forName( "CM.Tools."+sourceType).newInstance();
                 temp.load(path+param);   
                 settings.put(index,temp);
                 }
             catch (IOException e)
                 {
                 e.printStackTrace();
                 }
             catch (InstantiationException e)
                 {
                 e.printStackTrace();
                 }
             catch (IllegalAccessException e)
                 {
                 e.printStackTrace();
                 }
             catch (ClassNotFoundException e)
                 {
                 e.printStackTrace();
                 }
             }
         return temp;
         }



    }
