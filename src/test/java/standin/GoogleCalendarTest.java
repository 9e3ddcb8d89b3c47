package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.util.ResourceNotFoundException;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.GCalManager;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.gui.MainJFrame;
import cyravio.gui.util.SequenceGenerator;

import org.junit.BeforeClass;
import org.junit.Test;

public class GoogleCalendarTest {

    @BeforeClass
    public static void start() throws Exception {
        Setup.start("google");
    }

    @Test
    public void eventIsAddedUpdatedAndRemoved() throws Exception {
        GCalManager.getAuthToken("carol@example.org", "secret");
        CalendarService calendar = new CalendarService("test");
        calendar.setUserToken(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());

        Task task = new Task();
        task.setAmount(new BigDecimal("12.50"));
        task.setType('D');
        task.setWhenDate(new Date());
        task.setWho("Dentist");
        TaskPK pk = new TaskPK();
        pk.setId(SequenceGenerator.getSequence("seq_task"));
        pk.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
        task.setPk(pk);
        DBManager.getInstance().persist(task);

        MainJFrame[] frame = new MainJFrame[1];
        EventQueue.invokeAndWait(() -> frame[0] = new MainJFrame());
        GCalManager.addToGCal(task, frame[0]);
        Task added = DBManager.getInstance().find(Task.class, pk);
        String firstEtag = added.getEtag();
        CalendarEventEntry event = calendar.getEntry(new URL(added.getEditLink()), CalendarEventEntry.class);
        assertEquals(firstEtag, event.getEtag());
        assertTrue(event.getPlainTextContent().contains("Dentist"));

        added.setWho("Orthodontist");
        GCalManager.updateToGCal(added);
        Task updated = DBManager.getInstance().find(Task.class, pk);
        assertNotEquals(firstEtag, updated.getEtag());
        event = calendar.getEntry(new URL(updated.getEditLink()), CalendarEventEntry.class);
        assertEquals(updated.getEtag(), event.getEtag());
        assertTrue(event.getPlainTextContent().contains("Orthodontist"));

        GCalManager.removeFromGCal(updated.getEditLink(), updated.getEtag());
        assertThrows(ResourceNotFoundException.class, () -> calendar.getEntry(new URL(updated.getEditLink()), CalendarEventEntry.class));
    }
}
