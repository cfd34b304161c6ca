/*
 * An empty class with no fields or methods, so anything Gson maps into it keeps no data.
 */
package club.bravevex.lovebook.dto;

public class NoBodyEntity {
}
