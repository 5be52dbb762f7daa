/*
 * Handles incoming XMPP file transfer requests. For each request that shouldDirectAccept allows,
 * fileTransferRequest parses the description into the data field and accepts the transfer. It then
 * receives the file into the location FileService.getFile gives for the base name and blocks the
 * calling thread until the transfer is done, logging any error. The injected CustomJackson must be
 * present before convertToData runs.
 */
package net.weldetra.util.xmpp;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.util.convert.CustomJackson;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

@Singleton
public class FileListener implements FileTransferListener{
    /**
     * Map from the most recent successfully parsed description; each successful parse replaces it,
     * and it is shared across requests.
     */
    Map<String, String> data;
    
    @Inject
    CustomJackson jackson;
    
    @Inject
    public FileListener() {
    }
    @Override
    public void fileTransferRequest(FileTransferRequest request) {
        
        // shouldDirectAccept returns the literal true, so this branch runs for each request.
        if(shouldDirectAccept(request))
        {
            // Parse the JSON description into data
            convertToData(request.getDescription());
            
            // Accepting happens even if parsing failed; in that case data keeps its previous
            // value.
            IncomingFileTransfer infFileTransfer = request.accept();
            // getName() keeps only the last path component, so a sender-supplied "a/b/c.png" is
            // stored as "c.png".
            try {
                // Starts the transfer into the folder of file messages, under the file's own name
                infFileTransfer.recieveFile(FileService.getFile(new File(request.getFileName()).getName()));
            } catch (SmackException e) {
                // If receiving cannot start, the method returns without waiting or checking the
                // transfer status.
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            
            // Wait until the transfer has finished
            while(!infFileTransfer.isDone()) {
            }
            
            // Logged when the status is error or an exception was recorded; nothing is reported
            // back to the sender from here.
            if (infFileTransfer.getStatus() == FileTransfer.Status.error || infFileTransfer.getException() != null) {
                Log.e("ERROReceived!!! ", infFileTransfer.getError() + "");
            }
            
            
        }

    } 
    
    
    
    /**
     * Accepts every request.
     */
    public boolean shouldDirectAccept(FileTransferRequest request) {
        return true;
    }
    
    /**
     * Reads the description as a JSON map of strings into data.
     */
    @SuppressWarnings("unchecked")
    public void convertToData(String description) {
        try {
            
            // The anonymous TypeReference keeps the Map<String, String> target type at runtime;
            // input Jackson cannot map to it is logged and leaves data unchanged.
            data = jackson.readValue(description, new TypeReference<Map<String, String>>(){});
            
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
