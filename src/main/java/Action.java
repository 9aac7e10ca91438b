import java.io.Serializable;

/**
 * Serializable so actions stay attached to their items when an AdventureSave is written out.
 */
class Action implements Serializable
{
    public Action()
    {
        
    }
    public Action(String keyword, String resultTxt, ActionScript script)
    {
        this.keyword = keyword;
        resultText = resultTxt;
        this.script = script;
    }
    
    Inventory containerRef;
    Item itemRef;
    String keyword;
    int resultVariable;
    String resultText;
    ActionScript script;
    static String keur;
    
    
    public Action(String keyword, String resultTxt)
    {
        containerRef = null;
        itemRef = null;
        this.keyword = keyword;
        resultText = resultTxt;
    }
    public static void main(String []args)
    {
        ActionScript script = new ActionScript("DO IT",
                    "SPIT I love rock and roll",
                    "HATCH 1");
        Action a = new Action("burn %ME%","You use your lighter and the rug goes up ablaze. No one's using THAT for a WHILE.",script);
        a.script.runScript();
    }
    
    /**
     * With no script, the result text is printed after a marker line. Otherwise runScript checks
     * the condition once, and the result text is printed only when it failed (gate left true).
     */
    public void tryScript()
    {
        if (script == null)
        {
            System.out.println("AAAH!");
            System.out.println(resultText);
            return;
        }
        // Set these before the condition check and the run, since DESTROY, SETDESC and similar
        // commands act on these references.
        script.containerRef = containerRef;
        script.itemRef = itemRef;
        script.gate = true;
        script.runScript();
        if (script.gate)
        {
            System.out.println(resultText);
        }
    }
    
}
