/*
 * Payload-free request tagged createUser; the reply fills registerResponse.
 */
package de.dalmelor.martin.gameapi.requests;

public class CreateUserRequest extends SingleRequest {

    public CreateUserRequest() {
        super("createUser");
    }
}
