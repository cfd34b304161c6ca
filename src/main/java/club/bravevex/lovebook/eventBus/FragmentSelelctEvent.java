/*
 * Carries an id and a Pid; both default to empty strings, but the constructor replaces them with
 * whatever it is given, null included.
 */
package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.utils.BaseEvent;

public class FragmentSelelctEvent extends BaseEvent{

    public String id="";
    public String Pid = "";

    public FragmentSelelctEvent(String id, String Pid){
        this.id = id;
        this.Pid = Pid;
    }
}
