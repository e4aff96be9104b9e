/*
 * Exposes one getter returning a constant of the nested three-value Type enum.
 */
package com.dl.shell.grid.usertype;

public interface IUserType {

    Type getType();

    enum Type {
        ORGANIC_NONE,
        ORGANIC,
        UNKNOW,
    }
}
