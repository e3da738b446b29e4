/*
 * Holds the application's runtime settings as one lazily created instance. The constructor reads
 * numeric, date and cache values from settings.properties through Settings, and save writes a new
 * property set back to that file while updating the fields. startUpTask is the start-of-run
 * routine: it first deletes cache files older than noChacheBefore, then loads, repairs or creates
 * the CM_data object and returns a code. The cache flag is kept twice so that an update session
 * can switch caching off and later restore the configured value.
 */
package CM.Configuration;

import CM.Tools.FileWork;
import CM.data.CM_data;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The singleton class to get the settings. Uses the <code>Settings</code>
 * class as a settings source.
 *
 */
public class Configuration
    {
     private Logger log = Logger.getLogger(Configuration.class);
     private static Configuration instance;

     /**
      * Shared by getNoChacheBefore, deleteOldChache and every caller of getDf, so changing its
      * pattern changes how noChacheBefore must be written.
      */
     private SimpleDateFormat df = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
     Settings settings;

     private String cvDescriptorName = "cvDescriptor.xml";
     private int delay;
     private int delayRandMin;
     private int delayRandMax;
     private int waitDelayRandMin;
     private int waitDelayRandMax;
     private int minPageNum;
     private int maxPageNum;
     private int maxChachedFileNum;
     private boolean isCacheEnabled;
     /**
      * The cache flag as configured in the file or by save; setUpdateSession(false) copies it back
      * into isCacheEnabled.
      */
     private boolean isCacheEnabledIndicator;
     private boolean updateSession;
     /**
      * Kept as the raw string and parsed with df on each use, so a malformed value only shows up
      * when getNoChacheBefore or deleteOldChache runs.
      */
     String noChacheBefore;
     CM_data cmData;
     


     /**
      * Reads the setting from file an sets the attrubutes.
      */
     private Configuration()
         {
         updateSession = false;
         settings = Settings.getInstance();
         try
             {
             // A failed load is only logged; the base properties then stay empty, Settings.get
             // returns null for every key, and the first Integer parse below fails.
             settings.load("settings.properties",null);
             }
         catch (IOException ex)
             {
             log.error("no way to load settings.properties", ex);
             }
             try{
                 // Keys without a dot are read straight from the base file by Settings.getSetting.
                 // A NumberFormatException on one key leaves that field and all later ones at 0,
                 // false or null; a bad minPageNum, for example, also leaves maxPageNum,
                 // noChacheBefore and both cache flags unset.
                 delay             = new Integer(Settings.get("delay"));
                 delayRandMin      = new Integer(Settings.get("delayRandMin"));
                 delayRandMax      = new Integer(Settings.get("delayRandMax"));
                 waitDelayRandMin  = new Integer(Settings.get("waitDelayRandMin"));
                 waitDelayRandMax  = new Integer(Settings.get("waitDelayRandMax"));
                 minPageNum        = new Integer(Settings.get("minPageNum"));
                 maxPageNum        = new Integer(Settings.get("maxPageNum"));
                 maxChachedFileNum = new Integer(Settings.get("maxChachedFileNum"));
                 noChacheBefore    = Settings.get("noChacheBefore");
                 // new Boolean yields false for anything but a case-insensitive "true", a missing
                 // key included, so this line does not throw.
                 isCacheEnabled = new Boolean(Settings.get("isCacheEnabled"));
                 isCacheEnabledIndicator = isCacheEnabled;
               }
             catch(NumberFormatException e){
                 log.error("can not load some parameter from the property file",e);
             }
         }


     public String getCvDescriptorName()
         {
         return cvDescriptorName;
         }

     public SimpleDateFormat getDf()
         {
         return df;
         }

     public boolean isUpdateSession()
         {
         return updateSession;
         }

     public void setUpdateSession(boolean updateSession)
         {
         // Starting an update session turns caching off only if it is enabled in the
         // configuration; ending one restores the configured value and overrides any earlier
         // setIsCacheEnabled. Example: configured true, then setUpdateSession(true) gives false
         // and setUpdateSession(false) gives true again.
         if(updateSession){
            if(isCacheEnabledIndicator){
                isCacheEnabled = false;
            }
         }else{
            isCacheEnabled = isCacheEnabledIndicator;
         }
         this.updateSession = updateSession;
         }

     public boolean isIsCacheEnabled()
         {
         return isCacheEnabled;
         }

     public void setIsCacheEnabled(boolean isCacheEnabled)
         {
         // Changes only the working flag, so the next setUpdateSession(false) or save replaces it.
         this.isCacheEnabled = isCacheEnabled;
         }

     public Date getNoChacheBefore()
         {
         Date date = null;
         try
             {
             // On a parse failure the error is logged and null is returned, so callers must handle
             // a null date.
             date = df.parse(noChacheBefore);
             }
         catch (ParseException e)
             {
             log.error("Erroro occured during reading the \"dontChacheBefore\" parameter from the parameter-file! ",e);
             }
         return date;
         }

     public void setNoChacheBefore(String noChacheBefore)
         {
         this.noChacheBefore = noChacheBefore;
         }

     public static Configuration getInstance()
         {
         // The first call runs the constructor and so reads settings.properties; later calls
         // return the same object.
         if(instance==null)instance = new Configuration();
         return instance;
         }

     public int getDelay()
         {
         return delay;
         }

     public int getDelayRandMax()
         {
         return delayRandMax;
         }

     public int getDelayRandMin()
         {
         return delayRandMin;
         }

     public int getMaxPageNum()
         {
         return maxPageNum;
         }

     public int getMinPageNum()
         {
         return minPageNum;
         }

     public int getWaitDelayRandMax()
         {
         return waitDelayRandMax;
         }

     public int getWaitDelayRandMin()
         {
         return waitDelayRandMin;
         }

     public void setDelay(int delay)
         {
         this.delay = delay;
         }

     public void setDelayRandMax(int delayRandMax)
         {
         this.delayRandMax = delayRandMax;
         }

     public void setDelayRandMin(int delayRandMin)
         {
         this.delayRandMin = delayRandMin;
         }

     public void setMaxPageNum(int maxPageNum)
         {
         this.maxPageNum = maxPageNum;
         }

     public void setMinPageNum(int minPageNum)
         {
         this.minPageNum = minPageNum;
         }

     public void setWaitDelayRandMax(int waitDelayRandMax)
         {
         this.waitDelayRandMax = waitDelayRandMax;
         }

     public void setWaitDelayRandMin(int waitDelayRandMin)
         {
         this.waitDelayRandMin = waitDelayRandMin;
         }

     public int getMaxChachedFileNum()
         {
         return maxChachedFileNum;
         }

     public void setMaxChachedFileNum(int maxChachedFileNum)
         {
         this.maxChachedFileNum = maxChachedFileNum;
         }


/**
 * Used to save the modified settings from the dialog window. Change the attributes and saves everything to the
 * property file.
 * @param prop the properties with new settings
 * @throws IOException
 */
     public void save(Properties prop) throws IOException
         {
         // Parsed in this order before anything is written, so a non-numeric or missing value
         // throws here and leaves the earlier fields changed but the file untouched.
         delay = new Integer(prop.getProperty("delay"));
         delayRandMin = new Integer(prop.getProperty("delayRandMin"));
         delayRandMax = new Integer(prop.getProperty("delayRandMax"));
         waitDelayRandMin = new Integer(prop.getProperty("waitDelayRandMin"));
         waitDelayRandMax = new Integer(prop.getProperty("waitDelayRandMax"));
         minPageNum = new Integer(prop.getProperty("minPageNum"));
         maxPageNum = new Integer(prop.getProperty("maxPageNum"));
         isCacheEnabled = new Boolean(prop.getProperty("isCacheEnabled"));
         maxChachedFileNum = new Integer(prop.getProperty("maxChachedFileNum"));
         noChacheBefore = prop.getProperty("noChacheBefore");
         // isCacheEnabled was set straight from prop, even while an update session has it off;
         // resetting the indicator makes the saved flag the one that is restored.
         isCacheEnabledIndicator = isCacheEnabled;
         // Replaces the content of the file given to Settings.load with prop; the base properties
         // that Settings.get reads are not reloaded.
         Settings.getInstance().save(prop);
         }

/**
 * This method will be called in the beginning of the execution of CitationManager.
 * Various housekeeping tasks will be done in here: deleting old chache, creating the CM_Data object 
 * or retrieving the data from the data file, increasing the startout to keep the statistic, 
 * setting up the syncronisation if necessary.
 * @return returns an int indicating what should happen next: -1=no action needed, 0 = data file created for the first time, 
 * 1 = its time to syncronize
 */
     public int startUpTask(){
       int acrtionCode = -1;
       // The cache is cleaned before the data file is read; the cleanup depends on noChacheBefore,
       // which the constructor has already loaded.
       deleteOldChache();
       Object data = FileWork.readObjectfromFile("data/CM_data.dat");
       if(data == null || !(data instanceof CM_data)){

           if(data == null){
            log.info("data/CM_data.dat is missing. Fist startup. Let's create a new.");
            cmData = new CM_data();
            cmData.setTotalStartUps(1);
            FileWork.writeObject(cmData, "data/CM_data.dat");
            acrtionCode = 0;
           }
           else{
            /**
             * Something went wrong with the CM_Data.dat.
             * The data file is replaced by a new one.
             */
            log.error("CM_data.dat compatibility issue.");
            /**
             * let's save a copy of the broken CM_data object
             */
            FileWork.writeObject(data, "data/_CM_data_broken.dat");
            // The replacement starts at one start-up, like a first run, so the old statistics
            // remain only in the broken copy.
            cmData = new CM_data();
            cmData.setTotalStartUps(1);
            FileWork.writeObject(cmData, "data/CM_data.dat");
            acrtionCode = 0;
           }
       }else{
        cmData = (CM_data) data;
        cmData.increaseTotalStartUps();
        // With synchronisation on, each start calls countDown. When the counter then reads 0, it
        // is reset to 5 and code 1 is returned; otherwise the code stays -1.
        if(cmData.isSyncronization()){
           cmData.countDown();
           if(cmData.getSyncCountDown() == 0){
               cmData.setSyncCountDown(5);
               acrtionCode = 1;
           }
        }
           FileWork.writeObject(cmData, "data/CM_data.dat");
       }
       return acrtionCode;
     }

   
     private void deleteOldChache(){
      // Reads each file under cache as a search object and deletes it if its search date is before
      // noChacheBefore. The date is parsed again for every file; if it cannot be parsed, the error
      // is logged per file and the file is kept.
      Iterator<String> it = FileWork.getFilePathsInFolder("cache").iterator();
      String tmpFileName = "";
      while(it.hasNext()){
        tmpFileName = it.next();   
        try
            {
            if(FileWork.readSearchObjectfromFile(tmpFileName).getSearchDate().before(df.parse(noChacheBefore))){
                FileWork.delete(tmpFileName);
             }
            }
        catch (ParseException e)
            {
               log.error("No way to parse nocacheBefore string",e);
            }
        }
      }
     
    /**
     * The US locale gives '.' as the decimal point and ',' for grouping; callers share this one
     * instance.
     */
    NumberFormat nf = NumberFormat.getInstance(Locale.US);
     
         public NumberFormat getNumberFormat(){
        return nf;
     }


    public CM_data getCmData() {
        return cmData;
    }

    public void setCmData(CM_data cmData) {
        this.cmData = cmData;
    }

     /**
      * Save the CM_Data object to disk.
      */
    public void writeCMDataToDisk(){
        FileWork.writeObject(cmData, "data/CM_data.dat");
    }
    /**
      * Save the given CM_Data object to disk.
      */
    public void writeCMDataToDisk(CM_data data){
        // Stores the given object without replacing the cmData field, so getCmData still returns
        // the previous object.
        FileWork.writeObject(data, "data/CM_data.dat");
    }


     
}
