/*
 * Response with no payload, modelled as a list of Void elements.
 */
package de.dalmelor.martin.gameapi.responses;

import java.util.ArrayList;

public class RejectInvitationResponse extends ArrayList<Void>{

}
