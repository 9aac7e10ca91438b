/*
 * A raw Vector of Item objects, used alike for the master item list, the player's inventory, room
 * contents and item contents. Items are found by exact, case-sensitive id, and lookups return the
 * stored object itself, so the same Item can sit in several inventories and a change to it shows
 * in all of them. readItem parses .item files into Items with nested contents and scripted actions
 * and adds them here, and LoadAllItems does this for a whole folder. stepThruActions links a typed
 * keyword and item id to one of that item's Actions and runs it.
 */
import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.Vector;

class Inventory extends Vector implements Serializable
{
    /**
     * Moves a movable item from container into this inventory and returns true; an immovable one
     * stays where it is and false is returned. Clearing insitu makes room listings fall back to
     * the default "There is a … here." line.
     */
    public boolean suckItemFrom(String item, Inventory container)
    {
        if (container.ItemFromString(item).immovable == false)
        {
            container.ItemFromString(item).insitu = null;
            Item me = container.ItemFromString(item);
            // For DOLL, the master DOLL is placed inside the doll's own container before the move.
            if (me.id.equals("DOLL"))
            {
                //Infinite option
                me.container.addItem(TestAdventure.master.ItemFromString("DOLL"));
            }
            addItem(me);
            // Removal matches by id, so any other entries with the same id leave container as
            // well.
            container.removeItem(me);
            return true;
        }
        return false;
    }
    
    public void addItem(Item item)
    {
        if (item != null)
        addElement(item);
    }
    
    public void addItem(String item, Inventory parent)
    {
        // Looks the id up in parent, not here, and adds the same object without removing it from
        // parent.
        Item temp = ItemFromString(item, parent);
        if (temp != null)
        addElement(temp);
    }
    
    /**
     * Returns the first item whose id equals the argument exactly, or null.
     */
    public Item ItemFromString(String item)
    {
        Enumeration enume = elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem.id.equals(item))
            {
                return thisItem;
            }
        }
        return null;
    }
    
    public Item ItemFromString(String item, Inventory parent)
    {
        Enumeration enume = parent.elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem.id.equals(item))
            {
                return thisItem;
            }
        }
        return null;
    }
    
    public void removeItem(Item item)
    {
        // Iterating a clone lets remove run during the loop without skipping entries, so every
        // item with that id is removed.
        Enumeration enume = ((Vector)clone()).elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem.id.equals(item.id))
            {
                remove(thisItem);
            }
        }
    }
    
    public void removeItem(String name)
    {
        Enumeration enume = ((Vector)clone()).elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem.id.equals(name))
            {
                remove(thisItem);
            }
        }
    }
    
    public void penumItems()
    {
        Enumeration enume = elements();
        //item line
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem!=null) System.out.print("\n"+thisItem.name);
            if (thisItem.desc!=null) System.out.print(" - " + thisItem.desc);
            
            // Leaves Scrutiny pointing at the last item listed.
            TestAdventure.player.Scrutiny = thisItem;
        }
        System.out.println("");
    }
    
    public void enumItems()
    {
        Enumeration enume = elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem!=null) System.out.print("\n"+thisItem.name);
            
            TestAdventure.player.Scrutiny = thisItem;
        }
        System.out.println("");
    }
    
    public void insituItems()
    {
        Enumeration enume = elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem != null) TestAdventure.player.Scrutiny = thisItem;
            if (thisItem!=null)
            if (thisItem.insitu == null || thisItem.insitu.equals(""))
            {
                // Items whose insitu text is null or empty get a generic line built from their id.
                System.out.println("There is a "+ thisItem.id + " here.");
            }
            else
            {
                System.out.println(thisItem.insitu);
            }
        }
    }
    
    @Override
    public boolean isEmpty()
    {
        Enumeration enume = elements();
        if (enume.hasMoreElements())
        {
            return false;
        }
        return true;
    }
    
    public void Test()
    {
        System.out.println(ItemFromString("BOX").id);
    }
    
    public void stepThruActions(String keyword, String object)
    {
        // Runs the first action of that item whose keyword matches exactly, with itemRef and
        // containerRef pointing at the item and this inventory; an unknown item or keyword prints
        // Can't do that! instead.
        if (ItemFromString(object)!=null)
        {
            Enumeration enume = ItemFromString(object).actions.elements();
            while (enume.hasMoreElements())
            {
                Action thisAction = (Action)enume.nextElement();
                if (thisAction.keyword.equals(keyword))
                {
                    thisAction.itemRef = ItemFromString(object);
                    thisAction.containerRef = this;
                    thisAction.tryScript();
                    return;
                }
            }
        }
        System.out.println("Can't do that!");
    }
    
    public void enumActions()
    {
        Enumeration enume = elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            
            Enumeration enumen = thisItem.actions.elements();
            while (enumen.hasMoreElements())
            {
                Action thisAction = (Action)enumen.nextElement();
                System.out.println(thisAction.keyword+" "+thisItem.id);
            }
        }
    }
    
    /**
     * Reads one item file line by line: id (stored upper-cased), name, desc, insitu, examine and
     * book text, where ? means null and | stands for a line break, then the immovable, container
     * and surface flags, where only the exact text true counts. A contents section and an actions
     * section follow. Any exception, such as a missing file or too few lines, prints a stack trace
     * and returns null, and the item itself is not added.
     */
    public Item readItem(String fileName)
    {
        Item item = new Item();
        try (Scanner sca = new Scanner(new File(fileName)))
        {
            item.id = stripEmpties(sca).toUpperCase();
            item.name = stripEmpties(sca);
            item.desc = stripEmpties(sca);
            item.insitu = stripEmpties(sca);
            item.examine = stripEmpties(sca);
            item.bookText = stripEmpties(sca);
            // Any book text, even an empty line, makes the item readable.
            if (item.bookText != null) item.isLegible = true;
            item.immovable = stripBinary(sca);
            item.isContainer = stripBinary(sca);
            item.isSurface = stripBinary(sca);
            
            //CONTENT TAG
            //The contents are listed between two * lines; only one line is checked for the opening *.
            boolean io = true;
            
            while (sca.hasNextLine() && io)
            {
                String itemName = "";
                if (stripEmpties(sca).equals("*"))
                {
                    while (sca.hasNextLine())
                    {
                        //breaks at star
                        itemName = stripEmpties(sca);
                        if (itemName.equals("*"))
                        {
                            io = false;
                            break;
                        }
                        // A listed item that is not here yet is read from its own file, which adds
                        // it to this inventory so the next lookup finds it; names are compared
                        // with upper-cased ids, so only names written in upper case are found.
                        if (ItemFromString(itemName) == null)
                        {
                            readItem(itemName+".item");
                        }
                        // The nested item is the same object held in this inventory, not a copy.
                        if (ItemFromString(itemName) != null) item.container.addItem(ItemFromString(itemName));
                    }
                    if (itemName.equals("*"))
                    {
                        io = false;
                        break;
                    }
                }
                if (itemName.equals("*"))
                {
                    io = false;
                    break;
                }
                // Reached when the line read was not *, in which case an empty line is printed;
                // that line is still used up by the contents section.
                System.out.println(itemName);
                io = false;
            }
            //Actions follow a ^ line: keyword, result text, then a script between $ lines
            while (sca.hasNextLine())
            {
                String resultText = "";
                String actKey = "";
                // Lines are skipped until a ^ line; after it, every remaining line belongs to
                // groups of keyword, result text and optional script.
                if (stripEmpties(sca).equals("^"))
                {
                    while (sca.hasNextLine())
                    {
                        ActionScript script = new ActionScript();
                        
                        if (!sca.hasNextLine()) break;
                        actKey = stripEmpties(sca);
                        if (!sca.hasNextLine()) break;
                        resultText = stripEmpties(sca);
                        if (sca.hasNextLine())
                        {
                            // Only a "$" line is taken here; any other line is the next keyword.
                            if (sca.hasNext("\\$"))
                            {
                                sca.nextLine();
                                while (sca.hasNextLine())
                                {
                                String line = stripEmpties(sca);
                                //break at end of script.
                                if (line.equals("$")) break;
                                script.addLineToScript(line);
                                }
                            }
                        }
                        // Built only after its script lines are read; with no condition line it
                        // gets no script. The action is tied to this item and this inventory.
                        if (script.COND == null) script = null;
                        Action action = new Action(actKey,resultText,script);
                        action.itemRef = item;
                        action.containerRef = this;
                        item.addAction(action);
                    }
                }
                
            }
            //only add the item if it is not in stock yet
            if (!itemInStock(item.id))
            {
                addItem(item);
                if (item.id.equals("DOLL"))
                {
                    // A DOLL is put inside its own container.
                    item.container.addItem(item);
                    return item;
                }
            }
            return item;
        }
        catch(Exception e)
        {
            System.out.println("ERROR opening");
            e.printStackTrace();
            return null;
        }
    }
    
    //Reads every .item file in the working directory
    public void LoadAllItems()
    {
        String fileName;
        // Relative to the working directory. The listing order from listFiles is not fixed, which
        // readItem tolerates because it loads listed contents on demand and skips ids already
        // present.
        String path = "."; // folder default
        File folder = new File(path);
        File[] listOfFiles = folder.listFiles(); 
  
        for (int i = 0; i < listOfFiles.length; i++) 
        {
      
            if (listOfFiles[i].isFile()) 
            {
                fileName = listOfFiles[i].getName();
                if (fileName.endsWith(".item") || fileName.endsWith(".ITEM"))
                {
                    readItem(fileName);
                }
            }
        }
    }
    
    public String stripEmpties(Scanner scs)
    {
        // Returns the next line with | turned into line breaks, or null for a line holding only ?;
        // reading past the end throws, which readItem catches.
        String incoming = scs.nextLine().replace('|','\n');
        if (incoming.equals("?"))
        {
            return null;
        }
        return incoming;
    }
    
    public Boolean stripBinary(Scanner scs)
    {
        String incoming = scs.nextLine();
        if (incoming.equals("true"))
        {
            return true;
        }
        return false;
    }
    
    public boolean itemInStock(String id)
    {
        Enumeration enume = elements();
        while (enume.hasMoreElements())
        {
            Item thisItem = (Item)enume.nextElement();
            if (thisItem.id.equals(id))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the first of the given inventories that holds the id, or this inventory when none
     * does.
     */
    public Inventory searchInventories(String ID, Inventory[] inventories)
    {
        for (Inventory i : inventories)
        {
            if (i.itemInStock(ID))
            {
                return i;
            }
        }
        return this;
    }
}
