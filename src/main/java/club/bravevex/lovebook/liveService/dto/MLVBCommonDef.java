package club.bravevex.lovebook.liveService.dto;

/**
 * Constants shared by the live room API.
 */
public class MLVBCommonDef {

    /**
     * How setCustomInfo changes a room field: set it, or add to / subtract from a number.
     */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
