/*
 * A place with an id, a name and a description, an Inventory of the items lying there, and exit
 * fields n, w, e, s, u and d that hold the ids of neighbouring rooms. describeRoom prints the
 * name, the description and the items' insitu lines.
 */
import java.io.Serializable;

class Room implements Serializable
{
    String id;
    String name;
    String desc;
    Inventory stuff = new Inventory(); //items in the room
    String n,w,e,s,u,d;
    String special;
    
    public void describeRoom()
    {
        System.out.println("\n" + " - " + name+" -");
        System.out.println(desc);
        System.out.println("");
        stuff.insituItems();
    }
    
    public Inventory getInvHandle()
    {
        return stuff;
    }
    
    public Room(String id, String name, String desc)
    {
        this.id = id;
        this.name = name;
        this.desc = desc;
    }
}
