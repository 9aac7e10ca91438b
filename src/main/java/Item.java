/*
 * Describes one game object: its texts, its flags, a nested Inventory for contents and a list of
 * Actions that scripts can run. examine prints the examine text and, for containers, lists the
 * contents, while ransack empties a container onto the floor of the player's room. The resultVar
 * flag is the per-item variable that scripts set with SET and UNSET and test with TRUE and UNTRUE.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

class Item implements Serializable
{
    String id;
    String name;
    int quant;
    /**
     * Every item has a contents inventory even when isContainer is false; the flag only decides
     * whether examine and ransack use it.
     */
    Inventory container = new Inventory();
    boolean immovable =  false;
    boolean isContainer = false;
    boolean isSurface = false;
    boolean isLegible = false;
    boolean resultVar = false;
    String bookText;
    String examine;
    String desc;
    /**
     * Text shown when the item is listed in a room; empty or null gives the default line.
     */
    String insitu = "";
    Vector actions = new Vector(1);
    
    public void addAction(Action actor)
    {
        actions.addElement(actor);
    }
    
    public Item(String id, String name, String desc)
    {
        this.name = name;
        this.desc = desc;
        this.id = id;
    }
    
    public Item(String id, String name, String insitu, boolean immovable)
    {
        this.name = name;
        this.id = id;
        this.insitu = insitu;
        this.immovable = immovable;
    }
    
    public Item(String id, String name, String desc, String insitu, String examine, Boolean immovable)
    {
        this.name = name;
        this.desc = desc;
        this.id = id;
        this.insitu = insitu;
        this.examine = examine;
        this.immovable = immovable;
    }
    
    public Item()
    {
        name = "";
        desc = "";
        id = "";
        container = new Inventory();
    }
    
    public void readMe()
    {
        if (isLegible)
        {
            System.out.println(bookText);
        }
        else
        {
            System.out.println("You can't read that.");
        }
    }
    
    public void examine(Player player)
    {
        if (examine != null)
        {
            System.out.println(examine);
        }
        else
        {
            System.out.println("There's nothing special about it.");
        }
        player.Scrutiny = this;
        if(isContainer)
        {
            // currentScrutiny is set only for containers, while Scrutiny is set for anything
            // examined.
            player.currentScrutiny = this;
            if(isSurface)
            {
                // Surfaces list their items with room-style insitu lines, and other containers
                // print names and descriptions.
                container.insituItems();
            }
            else
            {
                System.out.println("Inside:");
                container.penumItems();
            }
        }
    }
    
    public void ransack(Player player)
    {
        if(isContainer)
        {
            if(container.isEmpty())
            {
                //do nothing
            }
            else
            {
                //iterate over a copy, since items are removed from the container
                Enumeration enume = ((Vector)container.clone()).elements();
                while (enume.hasMoreElements())
                {
                    Item thisItem = (Item)enume.nextElement();
                    // Each item is moved by id into the current room's contents.
                    player.currentRoom.stuff.suckItemFrom(thisItem.id, container);
                    System.out.println("A "+thisItem.id+" falls to the ground.");
                }
            }
        }
    }
}
