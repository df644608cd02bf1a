/*
 * Checks how Controller routes an event from a named source to the receivers registered for that
 * pair. A strategy resolves receiver ids through a map. Each Receiver records its name, the
 * action's event and args, and whether the action's context is itself, and the ExecuteResult it
 * returns decides whether later receivers run. The test also covers other sources, events with no
 * trigger, and a receiver that lacks the handler.
 */
package org.cysatra.utils.mvc;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cysatra.utils.Host;
import org.junit.BeforeClass;
import org.junit.Test;

public class ControllerTest {

    /**
     * The action class named in each trigger; the handler below takes it as its parameter.
     */
    public static class SelectAction extends CallbackAction {
    }

    public static class Receiver {
        final List<String> seen;
        final String name;
        final ExecuteResult answer;

        Receiver(List<String> seen, String name, ExecuteResult answer) {
            this.seen = seen;
            this.name = name;
            this.answer = answer;
        }

        /**
         * The controller finds this method by reflection, as the NoSuchMethodException at the end
         * shows. The last field of the record is true when the action's context is this receiver.
         */
        public ExecuteResult onSelectDriver(SelectAction action) {
            seen.add(name + ":" + action.getEvent() + ":" + action.getArgs() + ":" + (action.getContext() == this));
            return answer;
        }
    }

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void routesEventsToTheReceiversHandlers() throws Exception {
        final List<String> seen = new ArrayList<String>();
        final Map<String, Object> receivers = new HashMap<String, Object>();
        receivers.put("list", new Receiver(seen, "list", ExecuteResult.ok));
        receivers.put("detail", new Receiver(seen, "detail", ExecuteResult.notRequestExpect));
        receivers.put("late", new Receiver(seen, "late", ExecuteResult.ok));
        // Has no handler method, for the logging case at the end.
        receivers.put("plain", new Object());
        Controller controller = new Controller(new IFindRecieverStrategy() {
            public Object findReciever(String recieverId) {
                return receivers.get(recieverId);
            }
        });
        controller.addTrigger(Event.selectDriver, "tree", new String[] { "list", "ghost", "detail", "late" },
                SelectAction.class);
        controller.addTrigger(Event.back, "tree", new String[] { "plain" }, SelectAction.class);

        // The source string is built at run time, so a match shows that sources are compared by
        // equals, not by identity.
        controller.sendEvent(Event.selectDriver, new StringBuilder("tr").append("ee").toString(), "usb");
        // list runs, the unknown id ghost is skipped, detail runs and returns notRequestExpect,
        // and late is never reached.
        assertEquals("[list:selectDriver:usb:true, detail:selectDriver:usb:true]", seen.toString());

        seen.clear();
        // A source with no triggers, and an event with no trigger for tree, reach no receiver.
        controller.sendEvent(Event.selectDriver, "toolbar", "usb");
        controller.sendEvent(Event.init, "tree", "usb");
        assertTrue(seen.isEmpty());

        // a receiver without the handler is logged, not thrown to the sender
        controller.sendEvent(Event.back, "tree", null);
        assertTrue(Host.read(new File(Host.WORKSPACE, ".metadata/.log")).contains("NoSuchMethodException"));
    }
}
