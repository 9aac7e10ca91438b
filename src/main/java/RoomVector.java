/*
 * A raw Vector of rooms that ignores null additions and finds a room by exact id, returning the
 * first match, or null when there is none.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

class RoomVector extends Vector implements Serializable
{
    public void addRoom(Room room)
    {
        if (room != null)
        addElement(room);
    }
    
    public Room StringToRoom(String name)
    {
        Enumeration enume = elements();
        while (enume.hasMoreElements())
        {
            Room thisRoom = (Room)enume.nextElement();
            if (thisRoom.id.equals(name))
            {
                return thisRoom;
            }
        }
        return null;
    }
}
