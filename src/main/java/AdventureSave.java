/*
 * Bundles the room list, the player and the master item inventory into one object, so that a whole
 * game can be written to and read from a file with Java serialization. SaveToFile writes this
 * object, and LoadFromFile reads one back and returns it, or null on failure.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class AdventureSave implements Serializable
{
    RoomVector world;
    Player player;
    Inventory master;
    
    public AdventureSave(RoomVector world, Player player, Inventory master)
    {
        this.world = world;
        this.player = player;
        this.master = master;
    }
    
    public AdventureSave()
    {
        world = new RoomVector();
        player = new Player();
        master  = new Inventory();
    }
    
    public void SaveToFile(String fileName)
    {
        FileOutputStream out = null;
        try
        {
            // If opening fails, out stays null and the ObjectOutputStream constructor then throws,
            // so both error messages are printed.
            out = new FileOutputStream(fileName);
        }
        catch (Exception e)
        {
            System.err.println("game data error");
        }
        try
        {
            ObjectOutputStream objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(this);
            objectOut.close();
            System.err.println("Save file created.");
        }
        catch (Exception e)
        {
            System.err.println("Unable to create game data");
        }
    }
    
    public static AdventureSave LoadFromFile(String fileName)
    {
        // Both streams are closed automatically; any failure, including a file holding some other
        // class, returns null.
        try (FileInputStream fin = new FileInputStream(fileName);
        ObjectInputStream objectIn = new ObjectInputStream(fin)) {
        AdventureSave save = (AdventureSave) objectIn.readObject();
        System.out.println("Save file loaded.");
        return save;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
