/*
 * Holds one condition line and a list of action lines, parses each by splitting on single spaces,
 * and applies them to game state reached through TestAdventure's static player, master and world.
 * Lines are filled either all at once by the varargs constructor or one at a time through
 * addLineToScript, where the first line added becomes the condition. runScript tests the condition
 * with chkgate and, if it holds, clears gate and hands each action line in order to runResults.
 * containerRef and itemRef must be set before running scripts that use item commands such as
 * DESTROY, SETDESC or SPAWNITEMINME, as tryScript does.
 */
import java.io.Serializable;
import java.util.Random;

class ActionScript implements Serializable
{
    Inventory containerRef;
    Item itemRef;
    /**
     * The condition line; it stays null until the first line is added, which is how
     * addLineToScript tells the condition from the actions.
     */
    String COND;
    
    public ActionScript()
    {
        containerRef = null;
        itemRef = null;
    }
    
    /**
     * Action lines in run order; it starts empty, so a script with only a condition runs no
     * actions.
     */
    String ACT[] = new String[0];
    
    public void addLineToScript(String line)
    {
        //The first line is the condition, the rest are actions
        if (COND == null)
        {
            COND = line;
            return;
        }
        int s = ACT.length;
        String t[] = ACT;
        // Grows the array by one and copies the old entries across, so two actions become three
        // with the new line at index 2.
        ACT = new String[ACT.length+1];
        System.arraycopy(t,0,ACT,0,ACT.length-1);
        ACT[s] = line;
    }
    
    /**
     * The first argument is the condition and each further argument is one action, kept in the
     * order given.
     */
    public ActionScript(String cond, String ... act)
    {
        //Condition data
        int size = 0;
        COND = cond;
        
        //Action data
        for(String s : act)
        {
            // Counts the varargs so ACT can be sized exactly before the copy loop.
            size++;
        }
        ACT = new String[size];
        size = 0;
        for(String s : act)
        {
            ACT[size++] = s;
        }
    }
    /**
     * Starts true and is set false in runScript once the condition has held. tryScript sets it
     * true again before each run.
     */
    boolean gate = true;
    public boolean chkgate()
    {
        // Words are split on single spaces, so the keyword must be the first word and must match
        // case exactly.
        String[] temp = COND.split(" ");
        //HAS / HASN'T / GOT itemid
        //TRUE / UNTRUE itemid
        //RAND n (true with a chance of 1 in n)
        //DO / NO
        
        if (parseEquals(temp,0,"HAS"))
        {
            if (TestAdventure.player.inventory.itemInStock(temp[1])){return true;}
        }
        else if (parseEquals(temp,0,"HASN'T"))
        {
            if (!TestAdventure.player.inventory.itemInStock(temp[1])){return true;}
        }
        else if (parseEquals(temp,0,"GOT"))
        {
            // GOT is tested the same way as HAS.
            if (TestAdventure.player.inventory.itemInStock(temp[1])){return true;}
        }
        else if (parseEquals(temp,0,"TRUE"))
        {
            // Reads the flag that SET and UNSET change on the item with that id in the master
            // inventory.
            if (temp.length>1)
            if (TestAdventure.master.ItemFromString(temp[1]).resultVar)
            {
                return true;
            }
        }
        else if (parseEquals(temp,0,"UNTRUE"))
        {
            if (temp.length>1)
            if (!TestAdventure.master.ItemFromString(temp[1]).resultVar)
            {
                return true;
            }
        }
        else if (parseEquals(temp,0,"RAND"))
        {
            if (temp.length==2)
            {
                Random g = new Random();
                // nextInt(n) gives 0 to n-1, so i runs from 1 to n and equals 1 with a chance of 1
                // in n; for RAND 4, i is one of 1 to 4 and the condition holds a quarter of the
                // time. A non-numeric n throws NumberFormatException, and n of 0 or less makes
                // nextInt throw IllegalArgumentException.
                int i = g.nextInt(Integer.parseInt(temp[1]))+1;
                if (i == 1) return true;
            }
        }
        else if (parseEquals(temp,0,"DO"))
        {
            return true;
        }
        else if (parseEquals(temp,0,"NO"))
        {
            return false;
        }
        // An unknown keyword, or a known one whose test fails, gives false.
        return false;
    }
    
    /**
     * Returns true only when the array has an element at index and it equals cmp exactly, so a
     * missing word gives false instead of an exception.
     */
    public boolean parseEquals(String[] s, int index, String cmp)
    {
        if ((s.length-1)<index)
        {
            return false;
        }
        if (s[index].equals(cmp))
        {
            return true;
        }
        return false;
    }
    
    public int runScript()
    {
        //runs the actions if the condition holds
        if (chkgate())
        {
            // Cleared before the actions run, so tryScript sees that the condition held and does
            // not print its result text.
            gate = false;
            for (String action : ACT)
            {
                runResults(action);
            }
            
            // Returns 1 whether or not the condition held; the outcome shows only through gate.
            return 1;
        }
        return 1;
    }
    
    public boolean runResults(String string)
    {
        // Each command checks its word count and does nothing when the count does not match.
        // Keywords are compared whole, so SET does not catch SETNORTH.
        String[] temp = string.split(" ");
            //SPIT text
            //SETROOMDESC text
            //CURSCRUT
            //SETDESC text
            //SETNAME text
            //HURTPLAYER damage
            //KILL
            //YOUR_WINNER
            //DESTROY
            //DESTROYITEM itemid
            //ADD itemid
            //SPAWN itemid
            //SPAWNITEMIN itemid roomid
            //SPAWNITEMINME itemid
            //ENUMITEMS (items inside this item)
            //REMOVEITEMFROM itemid roomid
            //SETNORTH / SETEAST / SETSOUTH / SETWEST roomid
            //SET var
            //UNSET var
            //TELEPORT roomid
            //SCORE points
        if (parseEquals(temp,0,"SPIT"))
        {
            if (temp.length>1)
            {
                System.out.println(mash(temp));
            }
        }
        else if (parseEquals(temp,0,"SETROOMDESC"))
        {
            if (temp.length>1)
            {
                TestAdventure.player.currentRoom.desc = mash(temp);
            }
        }
        else if (parseEquals(temp,0,"CURSCRUT"))
        {
            if (temp.length>0)
            {
                // Makes this script's item the one being looked into, then lists what it holds.
                TestAdventure.player.currentScrutiny = itemRef;
                itemRef.container.enumItems();
            }
        }
        else if (parseEquals(temp,0,"SETDESC"))
        {
            if (temp.length>1)
            {
                itemRef.desc = mash(temp);
            }
        }
        else if (parseEquals(temp,0,"SETNAME"))
        {
            if (temp.length>1)
            {
                itemRef.name = mash(temp);
            }
        }
        else if (parseEquals(temp,0,"HURTPLAYER"))
        {
            if (temp.length>1)
            {
                TestAdventure.player.hurt(Integer.parseInt(temp[1]));
            }
        }
        else if (parseEquals(temp,0,"KILL"))
        {
            if (temp.length==1)
            {
                TestAdventure.player.dead = true;
            }
        }
        else if (parseEquals(temp,0,"YOUR_WINNER"))
        {
            if (temp.length==1)
            {
                // Ends the game loop the same way KILL does.
                TestAdventure.player.dead = true;
            }
        }
        else if (parseEquals(temp,0,"DESTROY"))
        {
            if (temp.length==1)
            {
                // Removes every item sharing itemRef's id from the action's container, the
                // player's inventory and the current room.
                containerRef.removeItem(itemRef);
                TestAdventure.player.inventory.removeItem(itemRef);
                TestAdventure.player.currentRoom.stuff.removeItem(itemRef);
            }
        }
        else if (parseEquals(temp,0,"DESTROYITEM"))
        {
            if (temp.length==2)
            {
                containerRef.removeItem(temp[1]);
                TestAdventure.player.inventory.removeItem(temp[1]);
                TestAdventure.player.currentRoom.stuff.removeItem(temp[1]);
            }
        }
        else if (parseEquals(temp,0,"ADD"))
        {
            if (temp.length==2)
            {
                // Adds the master inventory's own Item object, not a copy; an unknown id yields
                // null, which addItem ignores.
                TestAdventure.player.inventory.addItem(TestAdventure.master.ItemFromString(temp[1]));
            }
        }
        else if (parseEquals(temp,0,"SPAWN"))
        {
            if (temp.length==2)
            {
                TestAdventure.player.currentRoom.stuff.addItem(TestAdventure.master.ItemFromString(temp[1]));
            }
        }
        else if (parseEquals(temp,0,"SPAWNITEMIN"))
        {
            if (temp.length==3)
            {
                TestAdventure.world.StringToRoom(temp[2]).stuff.addItem(TestAdventure.master.ItemFromString(temp[1]));
            }
        }
        else if (parseEquals(temp,0,"SPAWNITEMINME"))
        {
            if (temp.length==2)
            {
                // Marked as a container so that examine lists what is spawned inside it.
                itemRef.isContainer = true;
                itemRef.container.addItem(TestAdventure.master.ItemFromString(temp[1]));
            }
        }
        else if (parseEquals(temp,0,"ENUMITEMS"))
        {
            if (temp.length==2)
            {
                itemRef.container.enumItems();
            }
        }
        else if (parseEquals(temp,0,"REMOVEITEMFROM"))
        {
            if (temp.length==3)
            {
                // The master item is looked up only to supply an id; removal from the room matches
                // by id.
                TestAdventure.world.StringToRoom(temp[2]).stuff.removeItem(TestAdventure.master.ItemFromString(temp[1]));
            }
        }
        else if (parseEquals(temp,0,"SETNORTH"))
        {
            if (temp.length==2)
            {
                // Exits hold room ids, not Room objects.
                TestAdventure.player.currentRoom.n = temp[1];
            }
        }
        else if (parseEquals(temp,0,"SETEAST"))
        {
            if (temp.length==2)
            {
                TestAdventure.player.currentRoom.e = temp[1];
            }
        }
        else if (parseEquals(temp,0,"SETSOUTH"))
        {
            if (temp.length==2)
            {
                TestAdventure.player.currentRoom.s = temp[1];
            }
        }
        else if (parseEquals(temp,0,"SETWEST"))
        {
            if (temp.length==2)
            {
                TestAdventure.player.currentRoom.w = temp[1];
            }
        }
        else if (parseEquals(temp,0,"SET"))
        {
            if (temp.length==2)
            {
                // Sets the flag that TRUE and UNTRUE test in chkgate.
                TestAdventure.master.ItemFromString(temp[1]).resultVar = true;
            }
        }
        else if (parseEquals(temp,0,"UNSET"))
        {
            if (temp.length==2)
            {
                TestAdventure.master.ItemFromString(temp[1]).resultVar = false;
            }
        }
        else if (parseEquals(temp,0,"TELEPORT"))
        {
            if (temp.length==2)
            {
                TestAdventure.teleport(temp[1]);
            }
        }
        else if (parseEquals(temp,0,"SCORE"))
        {
            if (temp.length==2)
            {
                // The points are added as parsed, so a negative number lowers the score.
                TestAdventure.player.score+=Integer.parseInt(temp[1]);
            }
        }
        // Returns false whichever command ran.
        return false;
    }
    
    /**
     * Joins every word after the first, each followed by a space, so {SPIT, hi, there} gives "hi
     * there " with a trailing space, and a single word gives an empty string.
     */
    public String mash(String [] ArrayOWords)
    {
        //joins every word after the command word
        String back = "";
        boolean b = false;
        for (String a : ArrayOWords)
        {
            if (b==true)
            back+=a+" ";
            b = true;
        }
        return back;
    }
}
