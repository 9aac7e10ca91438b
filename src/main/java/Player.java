/*
 * Holds the player's state (room, score, moves, health, what is being looked at and the carried
 * items) and moves items between a container and the carried inventory. It extends Item but
 * declares its own name field, which hides Item's, so hurt prints Xyzzy.
 */
import java.io.Serializable;

class Player extends Item implements Serializable
{
    
    Room currentRoom = new Room("VOID","Mysterious Ether","Whiteness extends infinitely in all directions."); 
    int score = 0;
    int moves = 0;
    int health = 50;
    Item currentScrutiny = new Item("NOTHING","?","?");
    
    Item Scrutiny = new Item("NOTHING","?","?");
    boolean dead = false;
    String name = "Xyzzy";
    
    public Inventory inventory = new Inventory();
    //Inventory refers to player inventory
    
    public boolean takeItem(String item, Inventory container)
    {
        // Only movable items are taken. The insitu text is cleared so the default room line is
        // used if the item is dropped later, and removal from container matches by id.
        if (container.ItemFromString(item).immovable == false)
        {
            container.ItemFromString(item).insitu = "";
            inventory.addItem(container.ItemFromString(item));
            container.removeItem(container.ItemFromString(item));
            return true;
        }
        System.out.println("You can carry around quite a bit, but that'd be ridiculous!");
        return false;
    }
    
    public void dropItem(String item)
    {
        inventory.ItemFromString(item).insitu = "";
        currentRoom.stuff.addItem(inventory.ItemFromString(item));
        inventory.removeItem(inventory.ItemFromString(item));
    }
    
    public void hurt(int perniciousness)
    {
        health = health - perniciousness;
        System.out.println(name + " was hurt for " + perniciousness + " damage!");
        // Health below 1 marks the player dead; for example 20 minus 25 leaves -5 and ends the
        // game loop.
        if (health < 1)
        {
            dead = true;
        }
    }
}
