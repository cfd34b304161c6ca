package club.bravevex.lovebook.service;

/**
 * The player callback that service/AudioService calls. It declares nothing of its own: the
 * methods are those of {@link club.bravevex.lovebook.services.PrepareCallBack}, the same callback of the
 * older services/AudioService, so both players share one definition.
 */
public interface PrepareCallBack extends club.bravevex.lovebook.services.PrepareCallBack {
}
