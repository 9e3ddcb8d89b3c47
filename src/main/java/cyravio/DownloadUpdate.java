/*
 * Downloads the zip for one version, extracts it and marks the extraction as complete, as a
 * Runnable meant to run off the caller's thread. run empties or creates an update folder under the
 * working directory, saves the zip there, unpacks it into update/unzip through unZipIt, and then
 * creates update.ok. A toast reports success, or failure after any exception, which is also
 * logged.
 */
package cyravio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cyravio.gui.MainJFrame;
import cyravio.gui.util.Toaster;

import org.apache.commons.io.FileUtils;
import org.apache.http.client.fluent.Request;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Download update version.
 */
public class DownloadUpdate implements Runnable {

   private final MainJFrame mainJFrame;
   private final String version;
   
   public DownloadUpdate(MainJFrame mainJFrame, String version) {
      this.mainJFrame = mainJFrame;
      this.version = version;
   }

   @Override
   public void run() {
      
      try {
         // user.dir is the working directory, so the folder lands wherever the JVM was started
         // from.
         String dirUpdate = System.getProperty("user.dir") + File.separator + "update";
         File file = new File(dirUpdate);
         // Clearing the folder first keeps files from an earlier download or extraction from
         // mixing with the new ones; forceMkdir also creates missing parent folders.
         if (file.exists()) {
            Logger.getLogger(getClass()).debug("DownloadUpdate::execute: dir update svuotata");
            FileUtils.cleanDirectory(file);
         } else {
            Logger.getLogger(getClass()).debug("DownloadUpdate::execute: creo la dir update");
            FileUtils.forceMkdir(file);
         }

         Logger.getLogger(getClass()).debug("DownloadUpdate::execute: scrivo i dati");
         // A version of 2.1 is saved as update/2.1.zip.
         file = new File(dirUpdate + File.separator + version + ".zip");

         Request.Get("https://www.updates.example/static/update/" + version + ".zip")
              .execute().saveContent(file);

         Logger.getLogger(getClass()).debug("DownloadUpdate::execute: dati scritti, inizio unzip");
         String dirUpdateUnzip = dirUpdate + File.separator + "unzip";
         File fileDirUnzip = new File(dirUpdateUnzip);
         Logger.getLogger(getClass()).debug("DownloadUpdate::execute: creo la dir unzip");
         FileUtils.forceMkdir(fileDirUnzip);

         unZipIt(file, fileDirUnzip);
         Logger.getLogger(getClass()).debug("DownloadUpdate::execute: fine estrazione");
         // Created only after unZipIt returned without an exception, so its presence means every
         // entry was extracted.
         file = new File(dirUpdateUnzip + File.separator + "update.ok");
         file.createNewFile();

         Logger.getLogger(getClass()).debug("DownloadUpdate::execute: end");
         Toaster toasterManager = new Toaster();
         toasterManager.showToaster("RemindMyMoney - Succesfully downloaded update file");
      } catch (Exception e) {
         Toaster toasterManager = new Toaster();
         toasterManager.showToaster("RemindMyMoney - Download update file error!");
         Logger.getLogger(getClass()).log(Priority.FATAL, e, e);
      }

   }
   
   /**
    * Unzip it
    * @param zipFile input zip file
    * @param outputFolder zip file output folder
    * @throws IOException 
    */
   private void unZipIt(File zipFile, File outputFolder) throws IOException{
      // Entry data is copied in 1024-byte chunks.
      byte[] buffer = new byte[1024];

      try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {

         //get the zipped file list entry
         ZipEntry ze = zis.getNextEntry();

         while(ze!=null){

            String fileName = ze.getName();
            // Appending the separator to the canonical folder path keeps a sibling such as
            // update/unzip2 from passing the prefix check, and an entry named ../x.txt resolves to
            // update/x.txt and fails it.
            File newFile = new File(outputFolder + File.separator + fileName);

            // reject entries that would land outside the output folder
            if (!newFile.getCanonicalPath().startsWith(outputFolder.getCanonicalPath() + File.separator)) {
               // Aborts the whole extraction; entries already written stay on disk.
               throw new IOException("Zip entry outside of target dir: " + fileName);
            }

            System.out.println("file unzip : "+ newFile.getAbsoluteFile());

            //create all non exists folders
            //else you will hit FileNotFoundException for compressed folder
            if (ze.isDirectory()) {
               new File(newFile.getParent()).mkdirs();
            } else {                
               // Parent folders are created for every file entry, so files extract correctly even
               // when the archive has no directory entries or lists them after their files.
               new File(newFile.getParent()).mkdirs();
               try (FileOutputStream fos = new FileOutputStream(newFile)) {
                  int len;
                  // The stream yields only the current entry's bytes and returns -1 at its end, so
                  // this loop copies exactly one entry.
                  while ((len = zis.read(buffer)) > 0) {
                     fos.write(buffer, 0, len);
                  }
               }
            }
            ze = zis.getNextEntry();
         }

         zis.closeEntry();
         zis.close();

         System.out.println("Done");

      } catch(IOException ex){
         throw ex; 
      }    
   }    
}
