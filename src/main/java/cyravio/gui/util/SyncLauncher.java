/*
 * Runs a data sync away from the calling thread and then refreshes the main window. execute passes
 * the frame to executeImpl, which queues one task on a shared executor. That task shows an
 * in-progress message, calls SyncManager.syncItems, shows a completion message and reloads the
 * window's data. A token failure sends the window to its login panel instead, and any other
 * failure reloads the data and reports the error message.
 */
package cyravio.gui.util;

import java.awt.Component;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import cyravio.SyncManager;
import cyravio.exception.InvalidTokenException;
import cyravio.gui.MainJFrame;

public enum SyncLauncher {

    INSTANCE;
    
    /**
     * There is one worker for the enum's lifetime, so sync requests queue and run one after
     * another in submission order, never overlapping.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void execute(final MainJFrame mainJFrame) {
        executeImpl(mainJFrame);
    }
    
    /**
     * Accepts Object so it can serve the frame itself or a component inside it. A non-frame
     * argument must be a JComponent whose root window is a MainJFrame, because both are cast.
     */
    private void executeImpl(final Object component) {
        executor.execute(new Runnable() {
            
            @Override
            public void run() {
                Toaster toasterManager = new Toaster();
                try {
                    toasterManager.showToaster(ResourceBundleWrapper.INSTANCE.getString("SYNCINPROGRESS"));
                    // If syncItems throws, the completion message and the reload below are skipped
                    // and a catch block takes over.
                    SyncManager.syncItems();
                    toasterManager.showToaster(ResourceBundleWrapper.INSTANCE.getString("SYNCCOMP"));
                    if (component instanceof MainJFrame) {
                        ((MainJFrame) component).reloadData();
                    } else {
                        Component root = SwingUtilities.getRoot((JComponent) component);
                        MainJFrame mainJFrame = (MainJFrame) root;
                        mainJFrame.reloadData();
                    }
                } catch (InvalidTokenException ex) {
                    // Token failures end here rather than in the generic handler below. The user
                    // is sent to the login panel, and the data is not reloaded on this path.
                    Logger.getLogger(SyncLauncher.class.getName()).log(Level.SEVERE, null, ex);
                    if (component instanceof MainJFrame) {
                        ((MainJFrame) component).showLoginPanel();
                    } else {
                        Component root = SwingUtilities.getRoot((JComponent) component);
                        MainJFrame mainJFrame = (MainJFrame) root;
                        mainJFrame.showLoginPanel();
                    }
                } catch (Exception ex) {
                    // Any other failure, including one from reloadData after a successful sync,
                    // still reloads the data and then shows the message.
                    Logger.getLogger(SyncLauncher.class.getName()).log(Level.SEVERE, null, ex);
                    if (component instanceof MainJFrame) {
                        ((MainJFrame) component).reloadData();
                        // showMessageDialog is modal and blocks this worker thread until it is
                        // dismissed, so any queued sync waits until then.
                        JOptionPane.showMessageDialog((MainJFrame) component, ex.getMessage());
                    } else {
                        Component root = SwingUtilities.getRoot((JComponent) component);
                        MainJFrame mainJFrame = (MainJFrame) root;
                        mainJFrame.reloadData();
                        JOptionPane.showMessageDialog(root, ex.getMessage());
                    }
                }
            }
        });
    }
}
