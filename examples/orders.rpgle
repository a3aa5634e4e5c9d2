**FREE
ctl-opt nomain;
///
// Order service
//
// Reads and totals the orders of a customer.
//
// \author Jane Doe
// \date 12.03.2024
// \project Sales
///

/copy QRPGLESRC,ORDERS_H
/include 'qcpysrc/money.rpgle'

dcl-f ORDERS usage(*input) keyed extdesc('SALES/ORDERS');

///
// Maximum orders per customer
///
dcl-c MAX_ORDERS 500;

///
// Order total
//
// \info Kept for the last customer read.
///
dcl-s total packed(11:2) export('orderTotal');

///
// Last orders read
///
dcl-ds order qualified dim(10) len(50);
  id int(10);
  amount packed(9:2);
end-ds;

///
// Order count
///
dcl-pr countOrders int(10) extproc('ORDCOUNT');
  customer packed(7:0) const;
end-pr;

///
// Total of a customer
//
// \param Customer number
// \param Include credit notes
// \return Sum of the open orders
///
dcl-proc getTotal export;
  dcl-pi *n like(total);
    customer packed(7:0) const;
    credits ind value options(*nopass : *omit);
  end-pi;

  return total; // no orders read yet
end-proc;
